/*
 * Loads devices from DeviceRepository and turns each response item into a Device for the list
 * screen. fetchDevices runs in viewModelScope, so a request still in flight is cancelled when the
 * ViewModel is cleared. Success replaces devices, and failure posts a ToastEvent. Both LiveData
 * outlive the fragment's view, so the last list is shown again when the view is recreated.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.Device
import com.norviza.collect.card.data.model.DeviceItemResponse
import com.norviza.collect.card.data.model.DeviceStatus
import com.norviza.collect.card.data.model.Slot
import com.norviza.collect.card.data.model.SlotType
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.DeviceRepository
import kotlinx.coroutines.launch

class DeviceViewModel : ViewModel() {

    private val repository = DeviceRepository()
    private val _devices = MutableLiveData<List<Device>>()
    val devices: LiveData<List<Device>> = _devices
    private val _toastEvent = MutableLiveData<ToastEvent>()
    val toastEvent: LiveData<ToastEvent> = _toastEvent

    /**
     * Each call starts its own coroutine and overlapping calls are not merged, so the request that
     * finishes last decides the list.
     */
    fun fetchDevices() {
        viewModelScope.launch {
            when (val result = repository.getDevices()) {
                is NetworkResult.Success -> {
                    // postValue works from any thread; several posts before the main thread runs
                    // keep only the last.
                    _devices.postValue(result.data?.map { it.toDevice() })
                }
                is NetworkResult.Error -> {
                    // A null error message falls back to a fixed default text.
                    _toastEvent.postValue(ToastEvent(result.message ?: "请求失败"))
                }
                is NetworkResult.Loading -> {
                }
            }
        }
    }

    private fun DeviceItemResponse.toDevice(): Device {
        // Three known status strings map to ONLINE, OFFLINE and MAINTENANCE; any other value also
        // becomes OFFLINE.
        val deviceStatus = when (status) {
            "在线" -> DeviceStatus.ONLINE
            "离线" -> DeviceStatus.OFFLINE
            "维护中" -> DeviceStatus.MAINTENANCE
            else -> DeviceStatus.OFFLINE
        }
        // One Slot per battery, in the same order. "normal" with level 31 gives HIGH, but level 30
        // gives LOW; "low" is LOW at any level. "unknown", "error" and unrecognized statuses carry
        // no level, and unrecognized ones show as EMPTY.
        val slots = slotBatteries.map { battery ->
            when (battery.status) {
                "normal" -> if (battery.level > 30) Slot(SlotType.HIGH, battery.level) else Slot(SlotType.LOW, battery.level)
                "low" -> Slot(SlotType.LOW, battery.level)
                "unknown" -> Slot(SlotType.EMPTY)
                "error" -> Slot(SlotType.ERROR)
                else -> Slot(SlotType.EMPTY)
            }
        }
        return Device(name, deviceStatus, slots, sn, address)
    }
}
