/*
 * Sends login and verification-code requests through ApiService, each with a full URL fixed inside
 * the method and passed as an argument. Login first turns the caller's map into a JSON body:
 * toRequestBody builds a JSONObject through toJSONObject, serialises it, and tags it
 * application/json. Both calls run inside safeApiCall from BaseRepository and return its
 * NetworkResult.
 */
package com.norviza.collect.card.data.repository

import com.norviza.collect.card.data.base.BaseRepository
import com.norviza.collect.card.data.model.User
import com.norviza.collect.card.data.network.ApiService
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.network.RetrofitClient
import com.norviza.collect.card.utils.LogUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 登录数据仓库
 */
class LoginRepository : BaseRepository(){
    
    private val apiService: ApiService = RetrofitClient.getInstance()
    
    /**
     * 登录
     */
    suspend fun login(reqDataMap: HashMap<String, Any>): NetworkResult<User> {
        val url = "https://www.collect-api.example/clt/api/login"
        return safeApiCall {
            apiService.login(
                url,
                reqDataMap.toRequestBody()
            )
        }
    }

    /**
     * 获取验证码
     * @param phone 手机号
     */
    suspend fun getVerificationCode(phone: String): NetworkResult<Any> {
        val url = "https://www.collect-api.example/clt/api/captcha/login"
        return safeApiCall {
            apiService.getVerificationCode(url, phone)
        }
    }

    //region toRequestBody
    private fun HashMap<*,*>.toRequestBody():RequestBody {
        // A map holding a phone and a code, for example, becomes a two-key JSON object sent as
        // text; toMediaTypeOrNull gives null only for a malformed type string.
        return this.toJSONObject().toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    private fun Map<*,*>.toJSONObject():JSONObject{
        val requestJsonValue = JSONObject(this)
        // Logs the parameter names only: the values hold the password or the code.
        LogUtil.e("http request param：",""+this.keys)
        return requestJsonValue
    }
    //endregion

}
