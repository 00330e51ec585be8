/*
 * Requests data statistics by type and optional date bounds, and splits the NetworkResult into
 * three LiveData streams: statistics on success, errorMessage on error, and isLoading around the
 * request.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.DataStatistics
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.MainRepository
import kotlinx.coroutines.launch

class DataOverallViewModel : ViewModel() {

    private val _statistics = MutableLiveData<DataStatistics>()
    val statistics: LiveData<DataStatistics> = _statistics

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val repository = MainRepository()

    /**
     * Each call starts an independent coroutine, and earlier requests are not cancelled.
     */
    fun fetchStatistics(type: Int, startTime: String? = null, endTime: String? = null) {
        viewModelScope.launch {
            // Set before the request; the Success and Error branches reset it, while a Loading
            // result leaves it true.
            _isLoading.value = true
            val result = repository.getDataStatistics(type, startTime, endTime)
            when (result) {
                is NetworkResult.Success -> {
                    _statistics.value = result.data!!
                    _isLoading.value = false
                }
                is NetworkResult.Error -> {
                    // A null message becomes a fixed fallback, so observers of errorMessage
                    // receive a non-null string.
                    _errorMessage.value = result.message ?: "Unknown error"
                    _isLoading.value = false
                }
                is NetworkResult.Loading -> {
                    _isLoading.value = true
                }
            }
        }
    }
}
