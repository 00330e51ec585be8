/*
 * Drives a site detail screen by running repository calls in viewModelScope and publishing what
 * they return through three LiveData streams: the loaded detail, a busy flag and one-off messages.
 * Both edit methods store their coroutine in pendingEdit, and fetchSiteDetail joins it first, so a
 * detail request made after an edit is sent only once that edit has finished. Every call sets the
 * single shared loading flag to true at its start and to false at its end.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.SiteDetailModel
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.DeviceRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeviceDetailViewModel : ViewModel() {

    private val repository = DeviceRepository()
    // The last state or battery change sent; a detail fetch waits for it so it reads the change.
    private var pendingEdit: Job? = null

    // ===== LiveData：站点详情 =====
    private val _detail = MutableLiveData<SiteDetailModel?>()
    val detail: LiveData<SiteDetailModel?> = _detail

    // ===== LiveData：加载状态 =====
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = _loading

    // ===== LiveData：操作结果提示（Toast） =====
    private val _toastEvent = MutableLiveData<ToastEvent>()
    val toastEvent: LiveData<ToastEvent> = _toastEvent

    /**
     * 获取站点详情
     */
    fun fetchSiteDetail(sn: String) {
        viewModelScope.launch {
            // Each edit overwrites pendingEdit, so only the most recent edit is awaited; with no
            // edit yet, the null job is skipped and the fetch starts at once.
            pendingEdit?.join()
            _loading.postValue(true)
            // An Error without a message falls back to the fixed text, and a Loading result
            // changes nothing here.
            when (val result = repository.getSiteDetail(sn)) {
                is NetworkResult.Success -> _detail.postValue(result.data)
                is NetworkResult.Error -> _toastEvent.postValue(ToastEvent(result.message ?: "请求失败"))
                is NetworkResult.Loading -> {}
            }
            // Reached whichever branch ran, so the busy flag is cleared after both success and
            // error.
            _loading.postValue(false)
        }
    }

    /**
     * 更新站点状态
     */
    fun updateSiteState(sn: String, state: Int) {
        // The job is stored so that a later fetchSiteDetail joins it before reading the site.
        pendingEdit = viewModelScope.launch {
            _loading.postValue(true)
            when (val result = repository.updateSiteState(sn, state)) {
                is NetworkResult.Success -> _toastEvent.postValue(ToastEvent("操作成功"))
                is NetworkResult.Error -> _toastEvent.postValue(ToastEvent(result.message ?: "操作失败"))
                is NetworkResult.Loading -> {}
            }
            _loading.postValue(false)
        }
    }

    /**
     * 提交电池编辑
     */
    fun batteryEdit(deviceId: String, sn: String) {
        pendingEdit = viewModelScope.launch {
            _loading.postValue(true)
            when (val result = repository.batteryEdit(deviceId, sn)) {
                is NetworkResult.Success -> _toastEvent.postValue(ToastEvent("操作成功"))
                is NetworkResult.Error -> _toastEvent.postValue(ToastEvent(result.message ?: "操作失败"))
                is NetworkResult.Loading -> {}
            }
            _loading.postValue(false)
        }
    }

    /**
     * 获取电池记录
     */
    fun fetchBatteryLog(sn: String) {
        viewModelScope.launch {
            _loading.postValue(true)
            // Success posts only a fixed message and keeps none of the returned data; this fetch
            // does not wait for pendingEdit.
            when (val result = repository.getBatteryLog(sn)) {
                is NetworkResult.Success -> _toastEvent.postValue(ToastEvent("暂无"))
                is NetworkResult.Error -> _toastEvent.postValue(ToastEvent(result.message ?: "请求失败"))
                is NetworkResult.Loading -> {}
            }
            _loading.postValue(false)
        }
    }
}
