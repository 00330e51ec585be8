/*
 * Four display states that PowerBankListAdapter derives from a slot's status text.
 */
package com.norviza.collect.card.ui.adapter

enum class PowerBankStatusUi {
    AVAILABLE, CHARGING, ERROR, EMPTY
}
