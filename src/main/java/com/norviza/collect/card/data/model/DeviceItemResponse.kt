package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

// 设备项的数据模型
data class DeviceItemResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: String,
    @SerializedName("sn") val sn: String,
    @SerializedName("address") val address: String,
    @SerializedName("slots_total") val slotsTotal: Int,
    @SerializedName("slots_available") val slotsAvailable: Int,
    @SerializedName("slot_batteries") val slotBatteries: List<SlotBattery>
)
