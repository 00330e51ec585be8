// Stand-in for the com.hjq.toast library (ToastUtils), which no registry serves here:
// only the members this app calls, done with android.widget.Toast on the main thread.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.hjq.toast.style.WhiteToastStyle

object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var application: Application? = null
    private var style: WhiteToastStyle = WhiteToastStyle()
    private var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    private var xOffset = 0
    private var yOffset = 0
    private var current: Toast? = null

    @JvmStatic
    fun init(application: Application, style: WhiteToastStyle = WhiteToastStyle()) {
        this.application = application
        this.style = style
    }

    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    /** Shows [text] (ignored when null or empty); callable from any thread. */
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) showNow(text) else mainHandler.post { showNow(text) }
    }

    @Suppress("DEPRECATION") // custom-view toast, so the style and gravity are honoured
    private fun showNow(text: CharSequence) {
        val app = application
        if (app == null) {
            Log.w("ToastUtils", "ToastUtils.init() was not called; dropped toast: $text")
            return
        }
        current?.cancel()
        val duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // makeText keeps the text on the Toast; the styled view replaces the default one.
        current = Toast.makeText(app, text, duration).apply {
            view = style.createView(app).apply { this.text = text }
            setGravity(gravity, xOffset, yOffset)
            show()
        }
    }
}
