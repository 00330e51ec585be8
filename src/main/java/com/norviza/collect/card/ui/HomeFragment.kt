/*
 * Shows the home screen: a welcome name, a device card, an order card, a device-dynamic bar chart
 * and four quick-action links. It reads a MainViewModel scoped to this fragment and observes its
 * user and homeData LiveData with the view's lifecycle, so updates stop once the view is
 * destroyed. Loading keeps the cards as they are, Success fills them and Error shows a toast. The
 * binding exists only from onCreateView to onDestroyView, and all binding work here runs inside
 * that window.
 */
package com.norviza.collect.card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import com.norviza.collect.card.data.model.HomeData
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.databinding.FragmentHomeBinding

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * viewModels() scopes the ViewModel to this fragment. It survives configuration changes, and
     * another fragment calling viewModels() gets its own instance.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 绿色头部延伸到状态栏下方，只把头部内容下移状态栏的高度
        val headerTop = binding.headerBackground.paddingTop
        // headerTop is read once, before the listener is set. Each insets pass therefore adds
        // systemBars.top to the original padding instead of stacking on the last result. For
        // example, a 16 px base and a 24 px bar give 40 px on every pass.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.headerBackground.setPadding(
                binding.headerBackground.paddingLeft, headerTop + systemBars.top,
                binding.headerBackground.paddingRight, binding.headerBackground.paddingBottom
            )
            // Returns the insets unchanged, so they are not marked as consumed.
            insets
        }

        setupQuickActions()
        observeViewModel()
    }

    private fun observeViewModel() {
        // LiveData hands its current value to a new observer, so a recreated view shows the latest
        // user at once.
        viewModel.user.observe(viewLifecycleOwner) { user ->
            // Falls back from username to phone, then to a fixed label.
            val name = user?.username ?: user?.phone ?: "用户"
            // The chosen name fills home_welcome_name's format argument.
            binding.tvWelcomeName.text = getString(R.string.home_welcome_name, name)
        }

        viewModel.homeData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    // 加载中保留当前显示的数据
                }
                is NetworkResult.Success -> {
                    // A Success with null data leaves the cards as they were.
                    result.data?.let { updateUI(it) }
                }
                is NetworkResult.Error -> {
                    ToastUtils.show(result.message)
                }
            }
        }
    }

    /**
     * Called only with non-null data. Each HomeData field goes into its card through a formatted
     * string resource, and deviceDynamic values are turned into floats for the chart in list
     * order.
     */
    private fun updateUI(data: HomeData) {
        // 设备卡片：设备总数与在线率
        binding.tvOnlineDevicesCount.text = getString(R.string.home_devices_card_value, data.deviceCount)
        binding.tvOfflineDevicesSuffix.text =
            getString(R.string.home_devices_card_online_rate_formatted, data.deviceLineRate)

        // 订单卡片：今日订单与较昨日的变化
        binding.tvPendingOrdersCount.text = getString(R.string.home_orders_card_value, data.todayOrderCount)
        binding.tvCompletedOrdersSuffix.text =
            getString(R.string.home_orders_card_comparison_formatted, data.compareYesterdayCount)

        // 设备动态：每个值一根柱子
        binding.chartDeviceMonitoring.setValues(data.deviceDynamic.map { it.toFloat() })
    }

    /**
     * Each action navigates by destination id through the NavController. An id that the current
     * graph cannot reach makes navigate throw IllegalArgumentException.
     */
    private fun setupQuickActions() {
        binding.tvAlarmAction.setOnClickListener {
            findNavController().navigate(R.id.navigation_alarm_record)
        }
        binding.tvStoreAction.setOnClickListener {
            findNavController().navigate(R.id.navigation_site_management)
        }
        binding.tvBuildAction.setOnClickListener {
            findNavController().navigate(R.id.navigation_fault_handling)
        }
        binding.tvSettingsAction.setOnClickListener {
            findNavController().navigate(R.id.navigation_settings)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view, no longer holds the destroyed view.
        _binding = null
    }
}
