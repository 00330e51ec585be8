/*
 * Runs four alarm-related ApiService calls through the inherited safeApiCall, so each returns a
 * NetworkResult; two fetch lists, two send single-key parameter maps.
 */
package com.norviza.collect.card.data.repository

import com.norviza.collect.card.data.base.BaseRepository
import com.norviza.collect.card.data.model.LowStockDevice
import com.norviza.collect.card.data.model.TimeoutOrder
import com.norviza.collect.card.data.network.ApiService
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.network.RetrofitClient

class AlarmRepository : BaseRepository() {

    /**
     * Obtained once per repository from RetrofitClient and shared by all four methods.
     */
    private val apiService: ApiService = RetrofitClient.getInstance()

    // 获取超时订单
    suspend fun getTimeoutOrders(): NetworkResult<List<TimeoutOrder>> {
        return safeApiCall { apiService.getTimeoutOrders() }
    }

    // 提醒归还
    suspend fun remindReturn(orderId: String): NetworkResult<Any> {
        // The id travels as a one-entry map keyed orderId.
        val params = mapOf("orderId" to orderId)
        return safeApiCall { 
            apiService.remindReturn(params) 
        }
    }

    // 获取低库存设备
    suspend fun getLowStockDevices(): NetworkResult<List<LowStockDevice>> {
        return safeApiCall { apiService.getLowStockDevices() }
    }

    // 申请补货
    suspend fun applyRestock(name: String): NetworkResult<Any> {
        // The device name travels as a one-entry map keyed name.
        val params = mapOf("name" to name)
        return safeApiCall { 
            apiService.applyRestock(params) 
        }
    }
}
