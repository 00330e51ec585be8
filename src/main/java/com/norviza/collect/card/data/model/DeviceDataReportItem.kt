/*
 * Row of a device data report mapped by Gson, with slot and order counts read straight from JSON.
 */
package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName matches its property name, and status stays a raw Int code.
 */
data class DeviceDataReportItem(
    @SerializedName("totalSlots") val totalSlots: Int,
    @SerializedName("name") val name: String,
    @SerializedName("brokenSlots") val brokenSlots: Int,
    @SerializedName("location") val location: String,
    @SerializedName("id") val id: String,
    @SerializedName("availableSlots") val availableSlots: Int,
    @SerializedName("totalOrders") val totalOrders: Int,
    @SerializedName("status") val status: Int
)
