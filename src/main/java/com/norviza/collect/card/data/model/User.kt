/*
 * Carries a user's profile and token decoded from JSON; every field is nullable, so missing keys
 * come through as null.
 */
package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

data class User(
    val id: Long?,
    @SerializedName("referralCode")
    val referralCode: String?,
    val phone:String?,
    @SerializedName("headPic")
    val headPic: String?,
    val username: String?,
    val token:String?,
    @SerializedName("depthNum")
    val depthNum: Int?,
    @SerializedName("isInitPassword")
    val isInitPassword: Int?,
    @SerializedName("wechatId")
    val wechatId: String?,
    val gender: String?,
)
