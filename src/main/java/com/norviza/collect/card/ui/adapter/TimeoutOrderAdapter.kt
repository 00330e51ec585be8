/*
 * Lists overdue orders with time, location, device id, user, compliance record and status, most of
 * them prefixed with a fixed label. The remind button passes the whole TimeoutOrder to
 * onRemindClick. updateList swaps the list and redraws every row.
 */
package com.norviza.collect.card.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norviza.collect.card.data.model.TimeoutOrder
import com.norviza.collect.card.databinding.ItemAlarmTimeoutBinding

class TimeoutOrderAdapter(
    private var items: List<TimeoutOrder>,
    private val onRemindClick: (TimeoutOrder) -> Unit
) : RecyclerView.Adapter<TimeoutOrderAdapter.ViewHolder>() {

    /**
     * binding is public so onBindViewHolder can fill the views directly, and as an inner class
     * each holder keeps a reference to the adapter.
     */
    inner class ViewHolder(val binding: ItemAlarmTimeoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAlarmTimeoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            tvOrderTime.text = "订单时间: ${item.orderTime}"
            tvLocation.text = item.location
            tvDeviceId.text = "设备ID: ${item.deviceId}"
            tvUserName.text = item.userName
            tvCompliance.text = "守约记录: ${item.complianceRecord}"
            tvStatus.text = item.status
            // Replaced on each bind, so a recycled row reminds for the order it now shows.
            btnRemind.setOnClickListener { onRemindClick(item) }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Takes the new list by reference, and every row rebinds because no diff is made.
     */
    fun updateList(newItems: List<TimeoutOrder>) {
        this.items = newItems
        notifyDataSetChanged()
    }
}
