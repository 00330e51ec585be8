/*
 * Parses a JSON string into a given class with one shared Gson instance.
 */
package com.norviza.collect.card.utils

import com.google.gson.Gson

object GsonHelper {

    private val gson = Gson()

    /**
     * 解析失败（格式错误或类型不符）时返回null
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        // Null or empty input returns null before Gson is called.
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            LogUtil.e("GsonHelper", "fromJson failed: ${e.message}")
            null
        }
    }
}
