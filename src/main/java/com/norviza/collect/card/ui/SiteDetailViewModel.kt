/*
 * Loads one site's details over Retrofit inside viewModelScope and exposes them as read-only
 * LiveData: the site, its order list, and a loading flag that is true while the request runs.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.Site
import com.norviza.collect.card.data.model.SiteOrder
import com.norviza.collect.card.data.network.RetrofitClient
import kotlinx.coroutines.launch

class SiteDetailViewModel : ViewModel() {

    private val _site = MutableLiveData<Site>()
    val site: LiveData<Site> = _site

    private val _orders = MutableLiveData<List<SiteOrder>>()
    val orders: LiveData<List<SiteOrder>> = _orders

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Each call launches a new coroutine, and earlier calls are not cancelled.
     */
    fun fetchSiteDetails(siteId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = RetrofitClient.getInstance().getBranchDetail(siteId)
                if (response.isSuccessful) {
                    val res = response.body()
                    // site and orders change only when the body's status is 1 and data is
                    // non-null; HTTP errors and other statuses keep the previous values.
                    if (res != null && res.status == 1) {
                        val data = response.body()?.data
                        if (data != null) {
                            _site.value = data
                            // A null orders list becomes an empty list, so observers always
                            // receive a list.
                            _orders.value = data.orders ?: emptyList()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on success, failure and exception, so the flag always returns to false.
                _isLoading.value = false
            }
        }
    }
}
