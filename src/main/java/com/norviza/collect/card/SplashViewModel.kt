/*
 * Exposes two startup checks to the splash screen. Each call starts a coroutine in viewModelScope
 * that awaits a MainRepository request and posts the NetworkResult to its LiveData.
 */
package com.norviza.collect.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.ParamData
import com.norviza.collect.card.data.model.UpgradeInfo
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.MainRepository
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    private val repository : MainRepository = MainRepository()

    // 升级信息LiveData
    val upgradeInfoLiveData = MutableLiveData<NetworkResult<UpgradeInfo>>()
    val appTrueOrFalseData = MutableLiveData<NetworkResult<ParamData>>()

    fun checkUpgrade(version : String){
        viewModelScope.launch {
            // postValue is safe to call off the main thread; the coroutine is cancelled when the
            // ViewModel is cleared.
            upgradeInfoLiveData.postValue(repository.checkUpgrade(version))
        }
    }

    fun checkAppTrueOrFalse(){
        viewModelScope.launch {
            appTrueOrFalseData.postValue(repository.checkAppTrueOrFalse())
        }
    }
}
