package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

// 个人中心统计
data class CenterStatistics(
    @SerializedName("siteTotalCount") val siteTotalCount: Int,
    @SerializedName("activeDeviceCount") val activeDeviceCount: Int,
    @SerializedName("runningOrderCount") val runningOrderCount: Int
)
