/*
 * Lists the slots of a site and turns each slot's status text into one of four PowerBankStatusUi
 * states. That state decides the label, the tint, which views show and the sub-line text. The
 * adapter only holds the list and forwards each row to PowerBankViewHolder.bind. bind gives the
 * manage button a callback that carries both the slot and its derived state, so the caller need
 * not map the status again. updateData replaces the list wholesale.
 */
package com.norviza.collect.card.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norviza.collect.card.data.model.SiteSlotDetail
import com.norviza.collect.card.databinding.ItemPowerBankBinding

class PowerBankListAdapter(
    private var items: List<SiteSlotDetail>,
    private val onManageClick: (SiteSlotDetail, PowerBankStatusUi) -> Unit
) : RecyclerView.Adapter<PowerBankListAdapter.PowerBankViewHolder>() {

    fun updateData(newItems: List<SiteSlotDetail>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PowerBankViewHolder {
        val binding = ItemPowerBankBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PowerBankViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PowerBankViewHolder, position: Int) {
        holder.bind(items[position], onManageClick)
    }

    override fun getItemCount(): Int = items.size

    class PowerBankViewHolder(
        private val binding: ItemPowerBankBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SiteSlotDetail, onManageClick: (SiteSlotDetail, PowerBankStatusUi) -> Unit) {
            // A null serial shows as empty text rather than the word null.
            binding.tvSn.text = item.sn ?: ""

            // 根据 status 映射到四种 UI 状态
            // status: 充电中 → CHARGING, 正常 → AVAILABLE, 故障 → ERROR, 其他 → EMPTY
            val uiStatus = when (item.status) {
                "充电中" -> PowerBankStatusUi.CHARGING
                "故障" -> PowerBankStatusUi.ERROR
                "正常" -> PowerBankStatusUi.AVAILABLE
                else -> PowerBankStatusUi.EMPTY
            }

            // Each branch sets the visibility of all four views, not just the ones it changes,
            // because holders are recycled. A row last bound as EMPTY would otherwise keep its
            // progress bar and manage button hidden.
            when (uiStatus) {
                PowerBankStatusUi.AVAILABLE -> {
                    binding.tvStatus.text = "可租借"
                    binding.tvStatus.setTextColor(Color.parseColor("#2E7D32"))
                    binding.ivBattery.setColorFilter(Color.parseColor("#2E7D32"))
                    binding.ivBattery.visibility = View.VISIBLE
                    binding.progressBattery.visibility = View.VISIBLE
                    binding.tvSubInfo.visibility = View.VISIBLE
                    binding.btnManage.visibility = View.VISIBLE
                    // A missing level or cycle count shows as 0.
                    val battery = item.batteryLevel ?: 0
                    val cycle = item.cycleCount ?: 0
                    // Only the bar is clamped and the text keeps the raw value, so a level of 120
                    // fills the bar to 100 but reads 电量 120%.
                    binding.progressBattery.progress = battery.coerceIn(0, 100)
                    binding.tvSubInfo.text = "电量 $battery% · 循环 ${cycle}次"
                }
                // Same content as AVAILABLE; only the label and tint differ.
                PowerBankStatusUi.CHARGING -> {
                    binding.tvStatus.text = "充电中"
                    binding.tvStatus.setTextColor(Color.parseColor("#FB8C00"))
                    binding.ivBattery.setColorFilter(Color.parseColor("#FB8C00"))
                    binding.ivBattery.visibility = View.VISIBLE
                    binding.progressBattery.visibility = View.VISIBLE
                    binding.tvSubInfo.visibility = View.VISIBLE
                    binding.btnManage.visibility = View.VISIBLE
                    val battery = item.batteryLevel ?: 0
                    val cycle = item.cycleCount ?: 0
                    binding.progressBattery.progress = battery.coerceIn(0, 100)
                    binding.tvSubInfo.text = "电量 $battery% · 循环 ${cycle}次"
                }
                // Same content as AVAILABLE; only the label and tint differ.
                PowerBankStatusUi.ERROR -> {
                    binding.tvStatus.text = "故障"
                    binding.tvStatus.setTextColor(Color.parseColor("#D32F2F"))
                    binding.ivBattery.setColorFilter(Color.parseColor("#D32F2F"))
                    binding.ivBattery.visibility = View.VISIBLE
                    binding.progressBattery.visibility = View.VISIBLE
                    binding.tvSubInfo.visibility = View.VISIBLE
                    binding.btnManage.visibility = View.VISIBLE
                    val battery = item.batteryLevel ?: 0
                    val cycle = item.cycleCount ?: 0
                    binding.progressBattery.progress = battery.coerceIn(0, 100)
                    binding.tvSubInfo.text = "电量 $battery% · 循环 ${cycle}次"
                }
                // INVISIBLE keeps the icon's space in the layout, while GONE removes the bar and
                // button entirely. Battery progress is not set here, and the sub-line reads 空闲
                // instead.
                PowerBankStatusUi.EMPTY -> {
                    binding.tvStatus.text = "空闲箱位"
                    binding.tvStatus.setTextColor(Color.parseColor("#9E9E9E"))
                    binding.ivBattery.setColorFilter(Color.parseColor("#9E9E9E"))
                    binding.ivBattery.visibility = View.INVISIBLE
                    binding.progressBattery.visibility = View.GONE
                    binding.tvSubInfo.visibility = View.VISIBLE
                    binding.tvSubInfo.text = "空闲"
                    binding.btnManage.visibility = View.GONE
                }
            }

            // Set in every state, including EMPTY where the button is hidden. uiStatus is passed
            // so the callback receives the same state used for display.
            binding.btnManage.setOnClickListener {
                onManageClick(item, uiStatus)
            }
        }
    }
}
