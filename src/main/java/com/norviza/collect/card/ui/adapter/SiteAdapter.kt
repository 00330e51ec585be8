/*
 * Lists sites as cards showing name, address, status, and device and order counts. The status
 * badge's background is tinted with a hex colour that SiteStatus.getColorByLabel picks from the
 * status text. A tap on the detail button or anywhere on the card passes only the site's id to
 * onItemClick. updateData swaps the list and redraws all cards.
 */
package com.norviza.collect.card.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norviza.collect.card.data.model.Site
import com.norviza.collect.card.data.model.SiteStatus
import com.norviza.collect.card.databinding.ItemSiteBinding

class SiteAdapter(
    private var sites: List<Site>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<SiteAdapter.SiteViewHolder>() {

    fun updateData(newSites: List<Site>) {
        sites = newSites
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        val binding = ItemSiteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SiteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        holder.bind(sites[position], onItemClick)
    }

    override fun getItemCount(): Int = sites.size

    class SiteViewHolder(private val binding: ItemSiteBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(site: Site, onItemClick: (String) -> Unit) {
            binding.tvSiteName.text = site.name
            binding.tvAddress.text = site.address
            binding.tvStatus.text = site.status

            // 设置状态背景颜色
            val colorHex = SiteStatus.getColorByLabel(site.status)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // getColorByLabel must return a valid hex colour for every status label shown.
            binding.tvStatus.background.setTint(Color.parseColor(colorHex))

            // 绑定设备信息文本
            binding.tvDeviceCount.text = "设备数量 ${site.deviceCount} 台"
            // Counts are inserted as they are, e.g. 5 devices read 设备数量 5 台.
            binding.tvOrderCount.text = "订单数量 ${site.orderCount} 单"

            // 绑定点击事件
            binding.btnDetail.setOnClickListener { onItemClick(site.id) }
            // Both listeners pass the same id to the same callback, so the button and the rest of
            // the card lead to one result.
            binding.root.setOnClickListener { onItemClick(site.id) }   // 整个卡片可点击
        }
    }
}
