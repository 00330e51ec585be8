/*
 * Describes one order row read by Gson; the JSON key order_id maps to orderId, and every other key
 * matches its property name.
 */
package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

/**
 * The type and status fields stay raw Int codes, unlike Order, which uses OrderStatus.
 */
data class OrderListItem(
        @SerializedName("type") val type: Int,
        @SerializedName("order_id") val orderId: String,
        @SerializedName("store") val store: String,
        @SerializedName("device") val device: String,
        @SerializedName("time") val time: String,
        @SerializedName("duration") val duration: String,
        @SerializedName("user") val user: String,
        @SerializedName("payment") val payment: String,
        @SerializedName("amount") val amount: Double,
        @SerializedName("status") val status: Int
)
