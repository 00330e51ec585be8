package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

/**
 * 站点槽位详情
 */
data class SiteSlotDetail(
    @SerializedName("sn")
    val sn: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("batteryLevel")
    val batteryLevel: Int? = null,       // 电池电量
    @SerializedName("cycleCount")
    val cycleCount: Int? = null,          // 循环次数
    @SerializedName("health")
    val health: Int? = null              // 电池健康度
)
