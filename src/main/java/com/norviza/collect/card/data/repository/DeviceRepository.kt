/*
 * Exposes device, site, battery and fault-report endpoints as suspend functions. Each one passes
 * its arguments straight to one ApiService method inside safeApiCall, inherited from
 * BaseRepository, and returns the NetworkResult that safeApiCall produces. The repository keeps no
 * state beyond the ApiService it takes from RetrofitClient when it is constructed, so its calls
 * need no particular order.
 */
package com.norviza.collect.card.data.repository

import com.norviza.collect.card.data.base.BaseRepository
import com.norviza.collect.card.data.model.BugReportItem
import com.norviza.collect.card.data.model.DeviceDataReportItem
import com.norviza.collect.card.data.model.DeviceItemResponse
import com.norviza.collect.card.data.model.DeviceStatistics
import com.norviza.collect.card.data.model.SiteDetailModel
import com.norviza.collect.card.data.network.ApiService
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.network.RetrofitClient

/**
 * 设备数据仓库
 */
class DeviceRepository : BaseRepository() {
    
    /**
     * Fetched once per repository instance at construction, and every method below calls through
     * this same service.
     */
    private val apiService: ApiService = RetrofitClient.getInstance()
    
    /**
     * 获取设备列表
     */
    suspend fun getDevices(): NetworkResult<List<DeviceItemResponse>> {
        return safeApiCall {
            apiService.getDeviceList()
        }
    }


    /**
     * A null status is forwarded as is, so whether it narrows the report is up to ApiService.
     */
    suspend fun getDeviceDataReport(status: Int?): NetworkResult<List<DeviceDataReportItem>> {
        return safeApiCall {
            apiService.getDeviceDataReport(status)
        }
    }

    suspend fun getDeviceStatistics(): NetworkResult<DeviceStatistics> {
        return safeApiCall {
            apiService.getDeviceStatistics()
        }
    }

    suspend fun getBugList(): NetworkResult<List<BugReportItem>> {
        return safeApiCall {
            apiService.getBugList()
        }
    }

    /**
     * Because sn defaults to null, callers may request a repair without naming a device; the Any
     * result leaves the response body uninterpreted here.
     */
    suspend fun applyRepair(sn: String? = null): NetworkResult<Any> {
        return safeApiCall {
            apiService.applyRepair(sn)
        }
    }

    suspend fun getSiteDetail(sn: String): NetworkResult<SiteDetailModel> {
        return safeApiCall {
            apiService.getSiteDetail(sn)
        }
    }

    /**
     * The state code is forwarded unchanged, and no range check happens before the request.
     */
    suspend fun updateSiteState(sn: String, state: Int): NetworkResult<String> {
        return safeApiCall {
            apiService.updateSiteState(sn, state)
        }
    }

    suspend fun batteryEdit(deviceId: String, sn: String): NetworkResult<String> {
        return safeApiCall {
            apiService.batteryEdit(deviceId, sn)
        }
    }

    suspend fun getBatteryLog(sn: String): NetworkResult<Any> {
        return safeApiCall {
            apiService.getBatteryLog(sn)
        }
    }

}
