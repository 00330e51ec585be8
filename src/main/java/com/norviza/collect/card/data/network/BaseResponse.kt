package com.norviza.collect.card.data.network

/**
 * 通用网络响应模型
 * 用于统一处理API响应
 */
data class BaseResponse<T>(
    val status: Int,
    val message: String,
    val data: T?
)
