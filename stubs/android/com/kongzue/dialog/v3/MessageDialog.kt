// Stand-in for the com.kongzue.dialog (DialogV3) library's MessageDialog, which no registry serves here:
// only what this app calls, backed by androidx.appcompat.app.AlertDialog.
package com.kongzue.dialog.v3

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class MessageDialog private constructor(private val activity: AppCompatActivity) {

    /** Button click; return true to keep the dialog open, false to let it close. */
    fun interface OnDialogButtonClickListener {
        fun onClick(baseDialog: MessageDialog, v: View): Boolean
    }

    /** Called with the custom view before [show] returns. */
    interface OnBindView {
        fun onBind(dialog: MessageDialog, v: View)
    }

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var okText: CharSequence? = "确定"
    private var cancelText: CharSequence? = null
    private var okListener: OnDialogButtonClickListener? = null
    private var cancelListener: OnDialogButtonClickListener? = null
    @LayoutRes private var customLayout = 0
    private var customView: View? = null
    private var onBindView: OnBindView? = null
    private var cancelable = true
    private var dialog: AlertDialog? = null

    fun setTitle(title: CharSequence?) = apply { this.title = title; dialog?.setTitle(title) }

    fun setMessage(message: CharSequence?) = apply { this.message = message; dialog?.setMessage(message) }

    /** A null text means no OK button. */
    fun setOkButton(text: CharSequence?) = apply { okText = text }

    fun setOkButton(listener: OnDialogButtonClickListener?) = apply { okListener = listener }

    /** The cancel button is shown only when its text is set. */
    fun setCancelButton(text: CharSequence?) = apply { cancelText = text }

    fun setCancelButton(listener: OnDialogButtonClickListener?) = apply { cancelListener = listener }

    fun setCustomView(@LayoutRes layoutRes: Int, onBindView: OnBindView?) = apply {
        customLayout = layoutRes; customView = null; this.onBindView = onBindView
    }

    fun setCustomView(view: View, onBindView: OnBindView?) = apply {
        customView = view; customLayout = 0; this.onBindView = onBindView
    }

    fun setCancelable(cancelable: Boolean) = apply {
        this.cancelable = cancelable
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    /** Builds the dialog, binds the custom view, then shows it (unless the activity is finishing). */
    fun show() = apply {
        dialog?.dismiss()
        val builder = AlertDialog.Builder(activity) // the activity's own (AppCompat) dialog theme
            .setTitle(title)
            .setCancelable(cancelable)
        message?.let { builder.setMessage(it) }
        // Listeners are replaced after show() so a click can keep the dialog open.
        okText?.let { builder.setPositiveButton(it, null) }
        cancelText?.let { builder.setNegativeButton(it, null) }

        val content = customView ?: if (customLayout != 0)
            LayoutInflater.from(activity).inflate(customLayout, FrameLayout(activity), false) else null
        if (content != null) {
            (content.parent as? ViewGroup)?.removeView(content)
            builder.setView(FrameLayout(activity).apply { addView(content) })
            onBindView?.onBind(this, content)
        }

        val d = builder.create()
        d.setCanceledOnTouchOutside(cancelable)
        dialog = d
        if (activity.isFinishing || activity.isDestroyed) return@apply
        d.show()
        bindButton(d, DialogInterface.BUTTON_POSITIVE) { okListener }
        bindButton(d, DialogInterface.BUTTON_NEGATIVE) { cancelListener }
    }

    fun doDismiss() {
        dialog?.let { if (it.isShowing) it.dismiss() }
    }

    private fun bindButton(d: AlertDialog, which: Int, listener: () -> OnDialogButtonClickListener?) {
        d.getButton(which)?.setOnClickListener { v ->
            val keepOpen = listener()?.onClick(this, v) ?: false
            if (!keepOpen) doDismiss()
        }
    }

    companion object {
        @JvmStatic
        fun build(activity: AppCompatActivity): MessageDialog = MessageDialog(activity)

        @JvmStatic
        fun show(
            activity: AppCompatActivity,
            title: CharSequence?,
            message: CharSequence?,
            okButton: CharSequence?,
        ): MessageDialog = build(activity).setTitle(title).setMessage(message).setOkButton(okButton).show()
    }
}
