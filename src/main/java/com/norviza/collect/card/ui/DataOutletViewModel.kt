/*
 * Keeps site statistics, wrapped in NetworkResult, in LiveData that only this class writes, while
 * observers get a read-only view.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.SiteStatistics
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.MainRepository
import kotlinx.coroutines.launch

class DataOutletViewModel : ViewModel() {
    private val _siteStatistics = MutableLiveData<NetworkResult<SiteStatistics>>()
    val siteStatistics: LiveData<NetworkResult<SiteStatistics>> = _siteStatistics

    private val repository = MainRepository()

    fun fetchSiteStatistics() {
        viewModelScope.launch {
            // Each result, success or error, is stored unchanged, and viewModelScope cancels the
            // request if the ViewModel is cleared.
            _siteStatistics.value = repository.getSiteStatistics()
        }
    }
}
