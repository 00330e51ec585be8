/*
 * Turns each Retrofit call made by a repository subclass into a NetworkResult. It separates HTTP
 * failure, an empty body, status 1 success, server-side failure and thrown exceptions.
 */
package com.norviza.collect.card.data.base

import com.norviza.collect.card.data.network.BaseResponse
import com.norviza.collect.card.data.network.NetworkResult
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * 仓库基类，统一把接口响应转换为NetworkResult
 */
abstract class BaseRepository {

    /**
     * HTTP成功且status == 1时返回Success，否则返回带服务端/HTTP错误信息的Error；
     * 调用抛出异常时返回带异常信息的Error。接口声明为BaseResponse<X?>时同样适用，
     * Success的data仍可能为null，调用方按NetworkResult.data(T?)读取。
     */
    protected suspend fun <T> safeApiCall(
        call: suspend () -> Response<out BaseResponse<out T?>>
    ): NetworkResult<T> {
        // Checks run in order: HTTP failure, null body, status 1, then the server's error message.
        return try {
            val response = call()
            val body = response.body()
            if (!response.isSuccessful) {
                // E.g. a 404 with an empty message gives "404" once trim removes the trailing
                // space.
                NetworkResult.Error("${response.code()} ${response.message()}".trim())
            } else if (body == null) {
                NetworkResult.Error("响应数据为空")
            } else if (body.status == 1) {
                // The cast is unchecked, so a null data field becomes Success(null).
                @Suppress("UNCHECKED_CAST")
                NetworkResult.Success(body.data as T)
            } else {
                // Gson可能把缺失的message置为null
                val message: String? = body.message
                // A null or blank message falls back to the status, e.g. status 0 gives 请求失败(0).
                NetworkResult.Error(if (message.isNullOrBlank()) "请求失败(${body.status})" else message)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as an Error.
            throw e
        } catch (e: Exception) {
            // An exception without a message is reported by its simple class name.
            NetworkResult.Error(e.message ?: e.javaClass.simpleName)
        }
    }
}
