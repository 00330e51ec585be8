/*
 * Sends login and verification-code requests for the UI and reports each outcome through LiveData.
 * Each call launches a coroutine in viewModelScope, waits for LoginRepository, and maps the
 * returned NetworkResult onto the matching LiveData that observers read. On login success, the
 * returned user is stored through UserManager before it is published.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.model.User
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.LoginRepository
import kotlinx.coroutines.launch

class LoginViewModel: ViewModel() {
    private val repository = LoginRepository()
    private val _loginResult = MutableLiveData<Result<User>>()
    val loginResult: LiveData<Result<User>> = _loginResult
    private val _verificationCodeResult = MutableLiveData<Boolean>()
    val verificationCodeResult: LiveData<Boolean> = _verificationCodeResult

    fun login(reqDataMap: HashMap<String, Any>) {
        viewModelScope.launch {
            val result = repository.login(reqDataMap)
            when (result) {
                is NetworkResult.Success -> {
                    // 保存用户数据
                    UserManager.saveUserData(result.data)
                    // A Success whose data is null is still passed to saveUserData above, then
                    // published as a failure with the fixed message.
                    _loginResult.value = result.data?.let { Result.success(it) } ?: Result.failure(Exception("登录失败"))
                }
                is NetworkResult.Error -> {
                    // The repository's error text becomes the exception message, which observers
                    // read through exceptionOrNull().
                    _loginResult.value =  Result.failure(Exception(result.message))
                }
                is NetworkResult.Loading -> {
                    // 可以在这里处理加载状态
                }
            }
        }
    }

    fun getVerificationCode(phone: String) {
        viewModelScope.launch {
            val result = repository.getVerificationCode(phone)
            // Observers only learn whether the request succeeded: a Loading result is reported as
            // false, the same as an Error, so false does not tell the two apart.
            when (result) {
                is NetworkResult.Success -> {
                    _verificationCodeResult.value = true
                }
                is NetworkResult.Error -> {
                    _verificationCodeResult.value = false
                }
                is NetworkResult.Loading -> {
                    _verificationCodeResult.value = false
                }
            }
        }
    }
}
