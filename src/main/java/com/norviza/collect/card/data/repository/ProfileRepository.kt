/*
 * Serves the profile screen: centre statistics, password change and account deletion. Each method
 * forwards its arguments unchanged to the RetrofitClient service and returns the inherited
 * safeApiCall's NetworkResult.
 */
package com.norviza.collect.card.data.repository

import com.norviza.collect.card.data.base.BaseRepository
import com.norviza.collect.card.data.model.CenterStatistics
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.network.RetrofitClient

/**
 * 个人中心数据仓库
 */
class ProfileRepository : BaseRepository() {
    private val apiService = RetrofitClient.getInstance()

    suspend fun getCenterStatistics(): NetworkResult<CenterStatistics> {
        return safeApiCall {
            apiService.getCenterStatistics()
        }
    }

    /**
     * 修改密码
     */
    suspend fun changePassword(phone: String, oldPassword: String, newPassword: String): NetworkResult<Any> {
        // The result is typed Any, so callers can act on success or failure but get no typed
        // payload.
        return safeApiCall {
            apiService.changePassword(phone, oldPassword, newPassword)
        }
    }

    /**
     * 注销账户
     * @param code 注销前发送到手机的验证码
     */
    suspend fun deleteAccount(phone: String, code: String): NetworkResult<Any> {
        // The phone and verification code are sent as given. Nothing here checks that they are
        // non-empty.
        return safeApiCall {
            apiService.deleteAccount(phone, code)
        }
    }
}
