/*
 * Shows a site's orders read-only: order number, time, amount with a ¥ prefix, and status text
 * coloured through OrderStatus.getColorByLabel. There is no click callback. updateData replaces
 * the list and redraws every row.
 */
package com.norviza.collect.card.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norviza.collect.card.data.model.OrderStatus
import com.norviza.collect.card.data.model.SiteOrder
import com.norviza.collect.card.databinding.ItemSiteOrderBinding

class SiteOrderAdapter(private var orders: List<SiteOrder>) :
    RecyclerView.Adapter<SiteOrderAdapter.OrderViewHolder>() {

    fun updateData(newOrders: List<SiteOrder>) {
        orders = newOrders
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemSiteOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(orders[position])
    }

    override fun getItemCount(): Int = orders.size

    class OrderViewHolder(private val binding: ItemSiteOrderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(order: SiteOrder) {
            binding.tvOrderNumber.text = "订单号: ${order.orderId}"
            binding.tvOrderTime.text = order.time
            // Rounded to two decimals in the default locale, e.g. 12.5 shows as ¥12.50 and 3.456
            // as ¥3.46.
            binding.tvAmount.text = "¥" + "%.2f".format(order.amount)
            // 显示订单状态文本
            binding.tvStatus.text = order.status
            // 根据状态设置文字颜色（复用状态颜色逻辑）
            val colorHex = OrderStatus.getColorByLabel(order.status)
            // parseColor throws on a string it cannot parse, so getColorByLabel must return a
            // valid hex colour for every order status.
            binding.tvStatus.setTextColor(Color.parseColor(colorHex))
        }
    }
}
