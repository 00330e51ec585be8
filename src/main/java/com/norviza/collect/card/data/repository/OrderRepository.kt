/*
 * Loads the order list through the RetrofitClient service. Zero filter values become null before
 * the call, and the result is wrapped by the inherited safeApiCall.
 */
package com.norviza.collect.card.data.repository

import com.norviza.collect.card.data.base.BaseRepository
import com.norviza.collect.card.data.model.OrderListItem
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.network.RetrofitClient

/**
 * 订单数据仓库
 */
class OrderRepository : BaseRepository() {
    private val apiService = RetrofitClient.getInstance()

    /**
     * 获取订单列表
     * @param type 订单类型，0表示不按类型筛选
     * @param status 订单状态，0表示不按状态筛选
     */
    suspend fun getOrderList(
        type: Int,
        status: Int
    ): NetworkResult<List<OrderListItem>> {
        // For example, type=0 and status=3 call getOrderList(null, 3). Any non-zero value,
        // negatives included, passes through unchanged.
        val requestType = if (type == 0) null else type
        val requestStatus = if (status == 0) null else status
        return safeApiCall { apiService.getOrderList(requestType, requestStatus) }
    }
}
