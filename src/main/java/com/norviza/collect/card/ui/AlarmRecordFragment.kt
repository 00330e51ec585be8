/*
 * Shows two alarm lists as swipeable pages under a tab bar. A FragmentStateAdapter creates the
 * page fragments by position, and TabLayoutMediator names each tab from the same TITLES list.
 * Position 0 is the low-stock page and position 1 is the overdue page, so TITLES must stay in that
 * order.
 */
package com.norviza.collect.card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norviza.collect.card.R

/**
 * Two pages under one tab bar: low-stock devices first, then overdue orders.
 */
class AlarmRecordFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_alarm_record, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back).setOnClickListener { findNavController().popBackStack() }

        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
        // Passing this fragment ties the page fragments to its child fragment manager and
        // lifecycle.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = TITLES.size
            // Any position other than 0 yields the timeout page, so a third title would add a
            // second timeout page.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) AlarmLowStockFragment() else AlarmTimeoutFragment()
        }
        // attach is called after the adapter is set, because the mediator needs an adapter to
        // build its tabs.
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabLayout), viewPager) { tab, position ->
            tab.text = TITLES[position]
        }.attach()
    }

    companion object {
        private val TITLES = listOf("库存不足", "超时未还")
    }
}
