package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

/**
 * 微信客服：serviceId为企业ID(corpId)，serviceUrl为客服链接
 */
data class CustomerChat(
    @SerializedName("serviceId") val serviceId: String?,
    @SerializedName("serviceUrl") val serviceUrl: String?
)
