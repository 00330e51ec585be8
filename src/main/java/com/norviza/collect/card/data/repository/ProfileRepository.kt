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

    /**
     * The caller gets a NetworkResult built by safeApiCall, not the raw service response.
     */
    suspend fun getCenterStatistics(): NetworkResult<CenterStatistics> {
        return safeApiCall {
            apiService.getCenterStatistics()
        }
    }
}
