package com.norviza.collect.card.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norviza.collect.card.R

/**
 * 设备管理底部弹窗。Each button hands on the state number site/upState takes (1 在线, 2 离线,
 * 3 维护中; a restart puts the device into maintenance), then the sheet closes.
 */
class ManageDeviceBottomSheet : BottomSheetDialogFragment() {

    private var titleText: String = ""
    private var onActionSelected: ((Int) -> Unit)? = null

    /**
     * Set before show(); the text is put on the title when the view is created.
     */
    fun setTitleText(text: String) {
        titleText = text
    }

    fun setOnActionSelected(listener: (Int) -> Unit) {
        onActionSelected = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_manage_device, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = titleText
        view.findViewById<View>(R.id.btn_online).setOnClickListener { select(STATE_ONLINE) }
        view.findViewById<View>(R.id.btn_offline).setOnClickListener { select(STATE_OFFLINE) }
        view.findViewById<View>(R.id.btn_restart).setOnClickListener { select(STATE_MAINTENANCE) }
    }

    private fun select(state: Int) {
        onActionSelected?.invoke(state)
        dismiss()
    }

    private companion object {
        const val STATE_ONLINE = 1
        const val STATE_OFFLINE = 2
        const val STATE_MAINTENANCE = 3
    }
}
