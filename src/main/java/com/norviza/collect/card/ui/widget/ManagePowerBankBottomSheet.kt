/*
 * Builds a power-bank action sheet whose texts and callbacks come from setters called before it is
 * shown. The setters only store values. onViewCreated copies the three texts into the layout and
 * wires the primary, view-logs and cancel buttons. Primary and view-logs run their callback, if
 * one was set, and then close the sheet; cancel only closes it.
 */
package com.norviza.collect.card.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norviza.collect.card.R

/**
 * 充电宝管理底部弹窗。Texts and callbacks are set before show(); every button closes the sheet.
 */
class ManagePowerBankBottomSheet : BottomSheetDialogFragment() {

    /**
     * These are plain fields, not fragment arguments, and onViewCreated reads them once. Setting
     * them after the view exists changes nothing on screen.
     */
    private var titleText: String = ""
    private var statusText: String = ""
    private var primaryActionText: String = ""
    private var onPrimaryAction: (() -> Unit)? = null
    private var onViewLogs: (() -> Unit)? = null

    fun setTitleText(text: String) {
        titleText = text
    }

    fun setStatusText(text: String) {
        statusText = text
    }

    fun setPrimaryActionText(text: String) {
        primaryActionText = text
    }

    fun setOnPrimaryAction(listener: () -> Unit) {
        onPrimaryAction = listener
    }

    fun setOnViewLogs(listener: () -> Unit) {
        onViewLogs = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_manage_power_bank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = titleText
        view.findViewById<TextView>(R.id.tv_status).text = statusText
        view.findViewById<TextView>(R.id.btn_primary).apply {
            text = primaryActionText
            setOnClickListener {
                // A null callback is skipped, and the sheet still closes.
                onPrimaryAction?.invoke()
                dismiss()
            }
        }
        view.findViewById<View>(R.id.btn_view_logs).setOnClickListener {
            onViewLogs?.invoke()
            dismiss()
        }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }
}
