// Stand-in for the com.hjq.toast library (style part), which no registry serves here:
// a white rounded toast look, applied by ToastUtils to a plain android.widget.Toast view.
package com.hjq.toast.style

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView

/** White background, dark text, rounded corners. */
open class WhiteToastStyle {

    open fun createView(context: Context): TextView {
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = (v * density).toInt()
        return TextView(context).apply {
            setTextColor(0xDE000000.toInt())
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(dp(24), dp(12), dp(24), dp(12))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(8).toFloat()
            }
            elevation = dp(4).toFloat()
        }
    }
}
