/*
 * Keeps the signed-in user and the privacy-consent flag in a private SharedPreferences file, with
 * the user also held in memory. init must run before any method that touches prefs. The user is
 * stored as Gson JSON, and each save updates the memory copy and then the file.
 */
package com.norviza.collect.card.data.manager

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.norviza.collect.card.data.model.User
import com.norviza.collect.card.utils.GsonHelper

/**
 * 用户信息与隐私协议状态，保存在SharedPreferences中，重启后仍有效
 */
object UserManager {

    private const val PREFS_NAME = "user_manager"
    private const val KEY_USER = "user"
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"

    /**
     * Set only in init; a method that reads prefs before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    /**
     * Volatile, so a user saved on one thread is seen by readers on other threads.
     */
    @Volatile
    private var currentUser: User? = null

    /**
     * 每次调用都从该应用的SharedPreferences重新读取
     */
    @Synchronized
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // An absent key passes null to GsonHelper, and the result becomes the cached user.
        currentUser = GsonHelper.fromJson(prefs.getString(KEY_USER, null), User::class.java)
    }

    /**
     * 传null等同于清除用户
     */
    fun saveUserData(user: User?) {
        // The memory copy changes at once, while apply writes the file in the background.
        currentUser = user
        if (user == null) {
            prefs.edit().remove(KEY_USER).apply()
        } else {
            prefs.edit().putString(KEY_USER, gson.toJson(user)).apply()
        }
    }

    fun getUser(): User? {
        return currentUser
    }

    fun isLoggedIn(): Boolean {
        // Login state is only whether a user is cached in memory.
        return currentUser != null
    }

    // 只清除用户，保留隐私协议同意状态
    fun logout() {
        saveUserData(null)
    }

    fun isPrivacyAgreed(): Boolean {
        // Consent defaults to false until it is set.
        return prefs.getBoolean(KEY_PRIVACY_AGREED, false)
    }

    fun setPrivacyAgreed(agreed: Boolean) {
        prefs.edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply()
    }
}
