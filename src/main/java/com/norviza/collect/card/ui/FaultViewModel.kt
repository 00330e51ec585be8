/*
 * Keeps the fault list and the repair-request result as LiveData, so the values outlive the
 * fragment's views. Each call first sets Loading synchronously, then launches a coroutine in
 * viewModelScope that replaces Loading with the repository's result; that coroutine is cancelled
 * when the view model is cleared.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.BugReportItem
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.DeviceRepository
import kotlinx.coroutines.launch

class FaultViewModel : ViewModel() {

    private val repository = DeviceRepository()

    // 故障列表
    private val _bugList = MutableLiveData<NetworkResult<List<BugReportItem>>>()
    val bugList: LiveData<NetworkResult<List<BugReportItem>>> = _bugList

    // 维修申请结果
    private val _repairResult = MutableLiveData<NetworkResult<Any>>()
    val repairResult: LiveData<NetworkResult<Any>> = _repairResult

    fun getBugList() {
        _bugList.value = NetworkResult.Loading()
        viewModelScope.launch {
            // Overlapping calls are not merged: each coroutine writes its own result, so the one
            // that finishes last wins.
            _bugList.value = repository.getBugList()
        }
    }

    /**
     * A null sn goes straight to the repository; the fragment uses null to request repair for all
     * devices.
     */
    fun applyRepair(sn: String? = null) {
        _repairResult.value = NetworkResult.Loading()
        viewModelScope.launch {
            _repairResult.value = repository.applyRepair(sn)
        }
    }
}
