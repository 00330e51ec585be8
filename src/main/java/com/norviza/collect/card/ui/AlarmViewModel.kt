/*
 * Holds alarm-screen state: the lists of timeout orders and low-stock devices, plus the outcome of
 * the last user action. Each is exposed as read-only LiveData backed by a private mutable field.
 * Every public method first sets Loading on its field, then launches a coroutine in viewModelScope
 * that replaces Loading with whatever NetworkResult the repository returns. That coroutine is
 * cancelled when the ViewModel is cleared.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norviza.collect.card.data.model.LowStockDevice
import com.norviza.collect.card.data.model.TimeoutOrder
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.AlarmRepository

import kotlinx.coroutines.launch

class AlarmViewModel : ViewModel() {

    private val repository = AlarmRepository()

    private val _timeoutOrders = MutableLiveData<NetworkResult<List<TimeoutOrder>>>()
    val timeoutOrders: LiveData<NetworkResult<List<TimeoutOrder>>> = _timeoutOrders

    private val _lowStockDevices = MutableLiveData<NetworkResult<List<LowStockDevice>>>()
    val lowStockDevices: LiveData<NetworkResult<List<LowStockDevice>>> = _lowStockDevices

    /**
     * remindReturn and applyRestock both write here, so observers see only the latest value. If
     * the two overlap, the call that finishes last decides the final result.
     */
    private val _actionResult = MutableLiveData<NetworkResult<Any>>()
    val actionResult: LiveData<NetworkResult<Any>> = _actionResult

    fun loadTimeoutOrders() {
        // Loading is set before launching, so observers switch to a loading state at once.
        // LiveData.value must be assigned on the main thread.
        _timeoutOrders.value = NetworkResult.Loading()
        viewModelScope.launch {
            _timeoutOrders.value = repository.getTimeoutOrders()
        }
    }

    fun remindReturn(orderId: String) {
        _actionResult.value = NetworkResult.Loading()
        viewModelScope.launch {
            _actionResult.value = repository.remindReturn(orderId)
        }
    }

    fun loadLowStockDevices() {
        _lowStockDevices.value = NetworkResult.Loading()
        viewModelScope.launch {
            _lowStockDevices.value = repository.getLowStockDevices()
        }
    }

    fun applyRestock(name: String) {
        _actionResult.value = NetworkResult.Loading()
        viewModelScope.launch {
            _actionResult.value = repository.applyRestock(name)
        }
    }
}
