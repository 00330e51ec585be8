/*
 * Fetches device statistics from the repository and publishes the outcome through LiveData: data
 * goes to statistics on success, a message goes to errorMessage on error, and loading results
 * change nothing.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.DeviceStatistics
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.DeviceRepository
import kotlinx.coroutines.launch

class DataDeviceViewModel : ViewModel() {
    private val repository = DeviceRepository()

    private val _statistics = MutableLiveData<DeviceStatistics>()
    val statistics: LiveData<DeviceStatistics> = _statistics

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    /**
     * Each call launches its own coroutine on viewModelScope, which is cancelled when the
     * ViewModel is cleared. Overlapping calls may finish in any order, and the last one to set a
     * value wins.
     */
    fun fetchDeviceStatistics() {
        viewModelScope.launch {
            when (val result = repository.getDeviceStatistics()) {
                is NetworkResult.Success -> {
                    // The !! requires a Success to carry data, so null data throws here.
                    _statistics.value = result.data!!
                }
                is NetworkResult.Error -> {
                    _errorMessage.value = result.message ?: "Unknown error"
                }
                is NetworkResult.Loading -> {
                    // Loading state is ignored
                }
            }
        }
    }
}
