/*
 * Reads the app's own version name from the package manager, giving an empty string when the
 * package is not found or has no version name.
 */
package com.norviza.collect.card.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtil {

    /**
     * 当前应用版本名，取不到时返回空串
     */
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
