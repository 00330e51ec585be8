package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

/**
 * 槽位电池信息
 */
data class SlotBattery(
    @SerializedName("level")
    val level: Int,
    @SerializedName("status")
    val status: String
)
