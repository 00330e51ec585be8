/*
 * The four values a Slot's type can take.
 */
package com.norviza.collect.card.data.model

enum class SlotType {
    HIGH, LOW, EMPTY, ERROR
}
