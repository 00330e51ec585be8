/*
 * Describes one device's stock: available against total capacity, with usage rate as Double.
 */
package com.norviza.collect.card.data.model

data class LowStockDevice(
    val name: String, 
    val label: String, 
    val available: Int, 
    val totalCapacity: Int, 
    val usageRate: Double, 
    val tip: String, 
    val action: String
)
