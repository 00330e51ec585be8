package com.norviza.collect.card.data.model

// 超时未归还订单
data class TimeoutOrder(
    val orderId: String,
    val orderTime: String,
    val location: String,
    val deviceId: String,
    val userName: String,
    val complianceRecord: String,  // 合规记录
    val status: String,
    val action: String  // 操作
)
