/*
 * Holds one site order's id, amount, time and status as plain values.
 */
package com.norviza.collect.card.data.model

data class SiteOrder(
    val orderId: String,
    val amount: Double,
    val time: String,
    val status: String
)
