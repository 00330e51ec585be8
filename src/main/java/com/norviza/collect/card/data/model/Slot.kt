/*
 * Describes one slot by its type and a level that defaults to 0.
 */
package com.norviza.collect.card.data.model

data class Slot(
    val type: SlotType,
    val level: Int = 0
)
