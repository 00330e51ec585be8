package com.norviza.collect.card.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The data tab's pages, in the order of DataFragment's titles: 综合, 网点, 设备.
 */
class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> DataOverallFragment()
            1 -> DataOutletFragment()
            else -> DataDeviceFragment()
        }
    }
}
