/*
 * Device model that works out its slot counts from its slot list.
 */
package com.norviza.collect.card.data.model

data class Device(
    val name: String,
    val status: DeviceStatus,
    val slots: List<Slot>,
    val sn: String,
    val address: String
) {
    val totalSlots: Int
        get() = slots.size
    
    /**
     * Only HIGH or LOW slot types count as available.
     */
    val availableSlots: Int
        get() = slots.count { it.type == SlotType.HIGH || it.type == SlotType.LOW }
}
