/*
 * Supplies the profile screen with the current user and the center statistics. Both are loaded
 * once in init when the model is created. The user is read synchronously from UserManager, while
 * the statistics are fetched in viewModelScope after a Loading state is published. Either public
 * method can be called again to refresh its LiveData.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.model.CenterStatistics
import com.norviza.collect.card.data.model.User
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.ProfileRepository
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {
    private val repository = ProfileRepository()

    private val _statistics = MutableLiveData<NetworkResult<CenterStatistics>>()
    val statistics: LiveData<NetworkResult<CenterStatistics>> = _statistics

    private val _user = MutableLiveData<User?>()
    val user: LiveData<User?> = _user

    init {
        loadUser()
        loadStatistics()
    }

    fun loadStatistics() {
        viewModelScope.launch {
            // Loading is set before the suspend call so observers can react, and the repository's
            // result then replaces it.
            _statistics.value = NetworkResult.Loading()
            val result = repository.getCenterStatistics()
            _statistics.value = result
        }
    }

    fun loadUser() {
        // This uses setValue directly, so it must run on the main thread.
        _user.value = UserManager.getUser()
    }
}
