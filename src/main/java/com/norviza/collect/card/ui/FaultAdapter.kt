/*
 * Shows BugReportItem values as fault rows, each with an apply button that hands that row's item
 * to onApplyClick. New lists come in through ListAdapter.submitList. DiffCallback lets DiffUtil
 * work out which rows to move, rebind, insert or remove against the previous list.
 */
package com.norviza.collect.card.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norviza.collect.card.data.model.BugReportItem
import com.norviza.collect.card.databinding.ItemFaultBinding

/**
 * 故障设备列表。Rows are matched by sn, so a list that no longer holds a device drops its row.
 */
class FaultAdapter(
    private val onApplyClick: (BugReportItem) -> Unit
) : ListAdapter<BugReportItem, FaultAdapter.ViewHolder>(DiffCallback) {

    inner class ViewHolder(val binding: ItemFaultBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFaultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads the list that was last submitted, so position has to fall inside that
        // list.
        val item = getItem(position)
        holder.binding.apply {
            tvName.text = item.name
            tvSn.text = "SN: ${item.sn}"
            tvAddress.text = item.address
            tvBatteryCount.text = "电池数量: ${item.batteryCount}"
            tvFault.text = "故障: ${item.fault}"
            // Replaced on every bind so a recycled row reports the item it now shows.
            btnApply.setOnClickListener { onApplyClick(item) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<BugReportItem>() {
        /**
         * Two items count as the same row when their sn values are equal, whatever their other
         * fields hold.
         */
        override fun areItemsTheSame(oldItem: BugReportItem, newItem: BugReportItem): Boolean =
            oldItem.sn == newItem.sn

        /**
         * Uses BugReportItem's equals. When it returns false for a row matched by sn, the row is
         * rebound with the new item.
         */
        override fun areContentsTheSame(oldItem: BugReportItem, newItem: BugReportItem): Boolean =
            oldItem == newItem
    }
}
