/*
 * Writes error logs to Logcat only while setDebug(true) is in effect.
 */
package com.norviza.collect.card.utils

import android.util.Log

/**
 * 日志工具，只有打开调试开关时才输出
 */
object LogUtil {

    @Volatile
    private var debug = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun e(tag: String, msg: String?) {
        if (debug) {
            Log.e(tag, msg ?: "null")
        }
    }
}
