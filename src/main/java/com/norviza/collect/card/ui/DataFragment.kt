/*
 * Hosts a segmented tab bar above a ViewPager2 whose pages come from ViewPagerAdapter, and keeps
 * the selected tab and the visible page in step in both directions. The view binding exists only
 * between onCreateView and onDestroyView, and every listener reaches views through it. When window
 * insets arrive, the root view is pushed below the status bar.
 */
package com.norviza.collect.card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.listener.OnTabSelectListener
import com.norviza.collect.card.databinding.FragmentDataBinding

class DataFragment : Fragment() {

    private var _binding: FragmentDataBinding? = null
    /**
     * Access is valid only between onCreateView and onDestroyView, and outside that window the !!
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * A tab's index is passed directly as the ViewPager2 page index, so these titles must follow
     * the adapter's page order.
     */
    private val titles = arrayOf("综合", "网点", "设备")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 处理头部状态栏高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top padding is replaced, not added to, so repeated inset passes do not
            // accumulate. The insets are returned unconsumed.
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        // 设置 ViewPager2 和 PageAdapter
        val pageAdapter = ViewPagerAdapter(this)
        binding.viewPager.adapter = pageAdapter

        // 将 SegmentTabLayout 与 ViewPager2 绑定
        binding.segmentTabLayout.setTabData(titles)
        binding.segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting a tab moves the pager, and the page callback below moves the tab when
                // the user swipes instead.
                binding.viewPager.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {
                // 当前 Tab 页被再次点击
            }
        })

        // ViewPager2 页面滑动监听器，使 Tab 页与 ViewPager2 里的 Fragment 页相同步
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.segmentTabLayout.setCurrentTab(position)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views. The adapter and
        // both listeners are rebuilt on the next onViewCreated.
        _binding = null
    }
}
