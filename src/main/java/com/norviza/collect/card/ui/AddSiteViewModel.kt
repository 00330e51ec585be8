/*
 * Collects a new site's form fields and an optional image, sends them as one multipart upload
 * through RetrofitClient's addBranch, and publishes the outcome. submitSite launches a coroutine
 * in viewModelScope that sets isLoading to true, builds the text parts and waits for the response.
 * It then posts a success or failure Result to submitResult, and its finally block sets isLoading
 * back to false whatever happened. Observers read only the two read-only LiveData views.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norviza.collect.card.data.network.RetrofitClient

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AddSiteViewModel : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Holds success(true) only when the HTTP call succeeded and the body's status is 1. Any other
     * reply, or an exception thrown during the call, becomes a failure.
     */
    private val _submitResult = MutableLiveData<Result<Boolean>>()
    val submitResult: LiveData<Result<Boolean>> = _submitResult

    fun submitSite(
        name: String,
        hours: String,
        phone: String,
        region: String,
        address: String,
        deviceType: Int,
        deviceCount: String,
        imageFile: File?
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // 构建Multipart请求
                val textPart = { value: String -> 
                    value.toRequestBody("text/plain".toMediaTypeOrNull()) 
                }

                // LinkedHashMap keeps insertion order, so the parts follow this field order.
                // deviceType is sent as its decimal string, for example 3 becomes "3".
                val map = LinkedHashMap<String, RequestBody>()
                map["name"] = textPart(name)
                map["businessHours"] = textPart(hours)
                map["phone"] = textPart(phone)
                map["region"] = textPart(region)
                map["address"] = textPart(address)
                map["deviceType"] = textPart(deviceType.toString())
                map["deviceCount"] = textPart(deviceCount)
                
                var imagePart: MultipartBody.Part? = null
                // With no image, imagePart stays null and is passed to addBranch as null.
                if (imageFile != null) {
                    val requestFile = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                    imagePart = MultipartBody.Part.createFormData("file", imageFile.name, requestFile)
                }

                val response = RetrofitClient.getInstance().addBranch(map, imagePart)

                // A 2xx reply whose body is null or has a status other than 1 still counts as a
                // failure. Its message is used when present, otherwise "Submission failed".
                if (response.isSuccessful && response.body()?.status == 1) {
                    _submitResult.value = Result.success(true)
                } else {
                    _submitResult.value = Result.failure(Exception(response.body()?.message ?: "Submission failed"))
                }

            } catch (e: Exception) {
                // Exceptions thrown while building the parts or calling addBranch land here
                // instead of crashing the coroutine.
                _submitResult.value = Result.failure(e)
            } finally {
                _isLoading.value = false
            }
        }
    }
}
