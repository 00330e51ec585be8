// Stand-in for the com.kongzue.dialog (DialogV3) library's settings, which no registry serves here:
// holds the options this app sets. They are stored only: no blur, no iOS style; MessageDialog uses the
// activity's AppCompat dialog theme.
package com.kongzue.dialog.util

import android.content.Context

object DialogSettings {

    enum class STYLE { STYLE_MATERIAL, STYLE_IOS }
    enum class THEME { LIGHT, DARK }

    @JvmField var isUseBlur = false
    @JvmField var modalDialog = false
    @JvmField var style = STYLE.STYLE_MATERIAL
    @JvmField var theme = THEME.LIGHT
    @JvmField var tipTheme = THEME.LIGHT

    /** Blur rendering is not supported by this stand-in; always returns false. */
    @JvmStatic
    fun checkRenderscriptSupport(context: Context): Boolean = false

    /** Nothing to prepare; kept for the app's call. */
    @JvmStatic
    fun init() {}
}
