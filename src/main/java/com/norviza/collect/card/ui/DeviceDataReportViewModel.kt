/*
 * Loads device data report items from the repository for the selected status filter and exposes
 * the list, a loading flag and an error message as LiveData. Changing the filter triggers a
 * reload. Each fetch maps the filter to a status code, then updates the three streams from the
 * repository result inside viewModelScope.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norviza.collect.card.data.model.DeviceDataReportItem
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.DeviceRepository

import kotlinx.coroutines.launch

/**
 * 设备数据上报状态管理ViewModel
 * 负责管理设备数据上报数据的加载和状态
 */
class DeviceDataReportViewModel : ViewModel() {

    private val repository = DeviceRepository()

    // LiveData定义
    private val _deviceDataReport = MutableLiveData<List<DeviceDataReportItem>>()
    val deviceDataReport: LiveData<List<DeviceDataReportItem>> = _deviceDataReport

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    // 当前查询状态筛选
    private var currentFilter = StatusFilter.ALL

    // 状态筛选枚举
    enum class StatusFilter {
        ALL,      // 全部
        ONLINE,   // 在线
        OFFLINE   // 离线
    }

    /**
     * 设置状态筛选并刷新数据
     */
    fun setStatusFilter(filter: StatusFilter) {
        // Picking the filter that is already active does nothing, so no duplicate request is sent.
        if (currentFilter != filter) {
            currentFilter = filter
            fetchData()
        }
    }

    /**
     * 获取当前状态筛选
     */
    fun getCurrentFilter(): StatusFilter {
        return currentFilter
    }

    /**
     * 获取设备数据上报数据
     */
    fun fetchData() {
        // Set with value rather than postValue, so fetchData must be called on the main thread; it
        // also clears any earlier error before the request.
        _isLoading.value = true
        _error.value = null

        // 根据筛选条件确定statusCode参数
        val statusCode = when (currentFilter) {
            StatusFilter.ALL -> null  // 不传参数表示全部
            StatusFilter.ONLINE -> 1   // 1表示在线
            StatusFilter.OFFLINE -> 2  // 2表示离线
        }

        viewModelScope.launch {
            when (val result = repository.getDeviceDataReport(statusCode)) {
                is NetworkResult.Success -> {
                    // A null payload becomes an empty list, so observers never receive null after
                    // a successful call.
                    _deviceDataReport.postValue(result.data ?: emptyList())
                    _isLoading.postValue(false)
                }
                is NetworkResult.Error -> {
                    // Falls back to a fixed message when the error carries none.
                    _error.postValue(result.message ?: "获取数据失败")
                    _isLoading.postValue(false)
                }
                is NetworkResult.Loading -> {
                    // A Loading result leaves the list and the error unchanged.
                    _isLoading.postValue(true)
                }
            }
        }
    }
}
