package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

// 故障设备
data class BugReportItem(
    @SerializedName("sn") val sn: String,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("batteryCount") val batteryCount: Int,
    @SerializedName("fault") val fault: String
)
