/*
 * One order, with its amount as Double and status as OrderStatus.
 */
package com.norviza.collect.card.data.model

data class Order(
        val id: String,
        val orderNumber: String,
        val dateTime: String,
        val amount: Double,
        val status: OrderStatus
)
