/*
 * Holds home-screen state and starts both loads as soon as the ViewModel is created. homeData
 * first emits Loading and then whatever NetworkResult the repository returns, so observers can
 * show progress and can call loadData again to refresh.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.model.HomeData
import com.norviza.collect.card.data.model.User
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.MainRepository
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    private val repository = MainRepository()
    private val _homeData = MutableLiveData<NetworkResult<HomeData>>()
    val homeData: LiveData<NetworkResult<HomeData>> = _homeData
    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user
    init {
        loadData()
        loadUser()
    }

    fun loadData() {
        viewModelScope.launch {
            _homeData.value = NetworkResult.Loading()
            val data = repository.getHomeData()
            _homeData.value = data
        }
    }
    fun loadUser() {
        // This reads synchronously on the calling thread, and user changes only when this method
        // is called.
        _user.value = UserManager.getUser()
    }
}
