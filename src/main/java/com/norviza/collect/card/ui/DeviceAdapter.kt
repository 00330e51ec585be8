/*
 * Shows a scrolling list of devices, one card per device, built from an item layout whose views
 * each holder looks up once. Each bind fills the card with the device's name, serial number,
 * address, status badge and availability count, then rebuilds a grid with one cell per slot. A tap
 * on the manage button passes that row's device to the listener the host registers. The host swaps
 * the whole list with updateDevices, which redraws every row.
 */
package com.norviza.collect.card.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norviza.collect.card.R
import com.norviza.collect.card.data.model.Device
import com.norviza.collect.card.data.model.DeviceStatus
import com.norviza.collect.card.data.model.SlotType

/**
 * The list is replaced only as a whole, so positions always index the list that getItemCount last
 * reported.
 */
class DeviceAdapter(private var devices: List<Device>) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * Stays null until the host registers one, and until then manage taps do nothing.
     */
    private var onManageClickListener: ((Device) -> Unit)? = null

    /**
     * 设置管理按钮点击事件监听器
     */
    fun setOnManageClickListener(listener: (Device) -> Unit) {
        onManageClickListener = listener
    }

    /**
     * Looks up each child view once when the row is inflated, so binds never search the view tree
     * again.
     */
    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_device_name)
        val tvStatus: TextView = view.findViewById(R.id.tv_status_badge)
        val btnManage: TextView = view.findViewById(R.id.btn_manage)
        val gridSlots: GridLayout = view.findViewById(R.id.grid_slots)
        
        // 底部信息元素
        val tvSn: TextView = view.findViewById(R.id.tv_sn)
        val tvAddress: TextView = view.findViewById(R.id.tv_address)
        val tvAvailable: TextView = view.findViewById(R.id.tv_available)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        return DeviceViewHolder(view)
    }

    /**
     * Every view is reset on each bind because recycled holders still show the previous device's
     * content.
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.tvName.text = device.name
        holder.tvSn.text = "SN: ${device.sn}"
        holder.tvAddress.text = device.address

        // 处理管理按钮点击事件
        holder.btnManage.setOnClickListener {
            // The lambda captures the device from this bind, and rebinding replaces it, so a
            // recycled row reports the device it currently shows.
            onManageClickListener?.invoke(device)
        }

        // Status badge
        if (device.status == DeviceStatus.ONLINE) {
            holder.tvStatus.text = "在线"
            holder.tvStatus.setTextColor(Color.parseColor("#4CAF50"))
            holder.tvStatus.setBackgroundResource(R.drawable.bg_badge_online)
        } else {
            holder.tvStatus.text = "维护中"
            holder.tvStatus.setTextColor(Color.parseColor("#F44336"))
            holder.tvStatus.setBackgroundResource(R.drawable.bg_badge_maintenance)
        }
        
        // Availability text
        holder.tvAvailable.text = "可用 ${device.availableSlots}/${device.totalSlots}"

        // Dynamically build slots grid
        holder.gridSlots.removeAllViews()
        // The grid is emptied first, so cells left by an earlier bind of this holder never pile
        // up. Each slot then gets a freshly inflated cell, which means no branch below inherits
        // state from a previous device.
        device.slots.forEach { slot ->
            // Inflate the inner slot cell layout
            val slotView = LayoutInflater.from(holder.itemView.context)
                .inflate(R.layout.item_slot, holder.gridSlots, false)
            
            // Set layout params inside grid so it scales properly
            val layoutParams = GridLayout.LayoutParams().apply {
                // Zero width with a column weight of 1 makes the grid split each row's width
                // evenly among its columns.
                width = 0
                height = GridLayout.LayoutParams.WRAP_CONTENT
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                // These margins are raw pixels, so their on-screen size varies with screen
                // density.
                setMargins(4, 4, 4, 4)
            }
            slotView.layoutParams = layoutParams

            val tvSlotText = slotView.findViewById<TextView>(R.id.tv_slot_text)
            val ivSlotIcon = slotView.findViewById<ImageView>(R.id.iv_slot_icon)

            when (slot.type) {
                SlotType.HIGH -> {
                    slotView.setBackgroundResource(R.drawable.bg_slot_high)
                    ivSlotIcon.setImageResource(R.drawable.ic_battery_full_24dp)
                    ivSlotIcon.setColorFilter(Color.parseColor("#4CAF50"))
                    tvSlotText.text = "${slot.level}%"
                    tvSlotText.setTextColor(Color.parseColor("#4CAF50"))
                    tvSlotText.visibility = View.VISIBLE
                    ivSlotIcon.visibility = View.VISIBLE
                }
                SlotType.LOW -> {
                    slotView.setBackgroundResource(R.drawable.bg_slot_low)
                    ivSlotIcon.setImageResource(R.drawable.ic_battery_low_24dp)
                    ivSlotIcon.setColorFilter(Color.parseColor("#FF9800"))
                    tvSlotText.text = "${slot.level}%"
                    tvSlotText.setTextColor(Color.parseColor("#FF9800"))
                    tvSlotText.visibility = View.VISIBLE
                    ivSlotIcon.visibility = View.VISIBLE
                }
                // Only the icon is hidden. The text is cleared but stays visible, which is
                // harmless because the cell is new.
                SlotType.EMPTY -> {
                    slotView.setBackgroundResource(R.drawable.bg_slot_empty)
                    tvSlotText.text = ""
                    ivSlotIcon.visibility = View.GONE
                }
                SlotType.ERROR -> {
                    slotView.setBackgroundResource(R.drawable.bg_slot_error)
                    ivSlotIcon.setImageResource(R.drawable.ic_error_24dp)
                    ivSlotIcon.setColorFilter(Color.parseColor("#F44336"))
                    tvSlotText.text = "ERR"
                    tvSlotText.setTextColor(Color.parseColor("#F44336"))
                    tvSlotText.visibility = View.VISIBLE
                    ivSlotIcon.visibility = View.VISIBLE
                }
            }
            holder.gridSlots.addView(slotView)
        }
    }

    override fun getItemCount(): Int = devices.size

    fun updateDevices(newDevices: List<Device>) {
        devices = newDevices
        // Rebinds every visible row, so each card's slot grid is rebuilt even when nothing in it
        // changed.
        notifyDataSetChanged()
    }
}
