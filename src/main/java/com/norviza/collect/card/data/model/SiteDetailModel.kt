/*
 * Site detail read from JSON by Gson, with slot totals and per-slot entries.
 */
package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a null default, so a missing JSON key leaves it null; nothing checks
 * availableSlots against totalSlots.
 */
data class SiteDetailModel(
    @SerializedName("deviceId")
    val deviceId: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("totalSlots")
    val totalSlots: Int? = null,

    @SerializedName("availableSlots")
    val availableSlots: Int? = null,

    @SerializedName("slots")
    val slots: List<SiteSlotDetail>? = null
)
