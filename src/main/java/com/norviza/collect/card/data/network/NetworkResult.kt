/*
 * Models a request outcome; callers read the shared nullable data and message from whichever
 * subclass arrives.
 */
package com.norviza.collect.card.data.network

/**
 * 网络请求结果封装类
 * 用于统一处理网络请求的成功、失败和加载状态
 */
sealed class NetworkResult<T>(
    val data: T? = null,
    val message: String? = null
) {
    class Success<T>(data: T) : NetworkResult<T>(data)
    /**
     * Error may also carry data.
     */
    class Error<T>(message: String, data: T? = null) : NetworkResult<T>(data, message)
    class Loading<T> : NetworkResult<T>()
}
