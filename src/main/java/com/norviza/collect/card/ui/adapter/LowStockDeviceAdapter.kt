/*
 * Shows low-stock devices as rows with name, label, an available/total count, a tip and a progress
 * bar scaled to total capacity. The Apply button hands that row's device to onApplyClick.
 * updateList swaps the whole list and redraws every row.
 */
package com.norviza.collect.card.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norviza.collect.card.data.model.LowStockDevice
import com.norviza.collect.card.databinding.ItemAlarmLowStockBinding

class LowStockDeviceAdapter(
    private var items: List<LowStockDevice>,
    private val onApplyClick: (LowStockDevice) -> Unit
) : RecyclerView.Adapter<LowStockDeviceAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemAlarmLowStockBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAlarmLowStockBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            tvName.text = item.name
            tvLabel.text = item.label
            // Reads available over total, e.g. 3 and 10 give "3 / 10".
            tvCapacityValue.text = "${item.available} / ${item.totalCapacity}"
            tvTip.text = item.tip
            // Max goes before progress because ProgressBar clamps progress to the current max,
            // which on a recycled holder may still be an earlier row's capacity.
            progressBar.max = item.totalCapacity
            progressBar.progress = item.available
            // Replaced on every bind, so a recycled row reports the device it now shows.
            btnApply.setOnClickListener { onApplyClick(item) }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Keeps the new list by reference and rebinds all rows, since no per-item diff is made.
     */
    fun updateList(newItems: List<LowStockDevice>) {
        this.items = newItems
        notifyDataSetChanged()
    }
}
