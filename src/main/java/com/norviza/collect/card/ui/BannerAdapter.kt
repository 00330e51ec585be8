/*
 * Fills a RecyclerView with one banner page per entry in colors. Each page inflates
 * item_banner_image, and its image view's background is painted with the color at the bound
 * position. The item count equals the list size, so an empty list shows no pages.
 */
package com.norviza.collect.card.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.norviza.collect.card.R

class BannerAdapter(private val colors: List<Int>) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_banner_image, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Entries are used directly as color ints for the background; no image content is loaded.
        holder.imageView.setBackgroundColor(colors[position])
    }

    override fun getItemCount(): Int = colors.size

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_banner)
    }
}
