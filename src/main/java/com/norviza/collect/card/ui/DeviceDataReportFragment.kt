/*
 * Shows a list of devices that comes from a view model, with three status tabs and
 * pull-to-refresh. onViewCreated sets up the list, the click listeners, the LiveData observers and
 * the tab styles, and then fetches data if none is held yet. The view model's LiveData drives the
 * adapter rows, the refresh spinner and error toasts. A tab click hands the filter to the view
 * model and then restyles the tabs by reading the current filter back. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.norviza.collect.card.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import com.norviza.collect.card.data.model.DeviceDataReportItem
import com.norviza.collect.card.databinding.FragmentDeviceDataReportBinding
import com.norviza.collect.card.databinding.ItemDeviceDataReportBinding

class DeviceDataReportFragment : Fragment() {
    private var _binding: FragmentDeviceDataReportBinding? = null
    /**
     * The non-null assertion throws if this is read before onCreateView or after onDestroyView
     * clears the backing field.
     */
    private val binding get() = _binding!!
    private val viewModel: DeviceDataReportViewModel by viewModels()
    /**
     * The adapter is created once per fragment instance, so it outlives each view and is
     * reattached when the view is recreated.
     */
    private val adapter = DeviceDataReportAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDeviceDataReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top system-bar inset is added as top padding; the other sides keep their
        // current padding. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        setupRecyclerView()
        setupListeners()
        setupObservers()
        // Styling the tabs at startup makes them match the filter the view model already holds,
        // which matters when the view is recreated.
        updateStatusTabs()

        // 首次进入时加载设备数据
        if (viewModel.deviceDataReport.value == null) {
            // The view model outlives the view, so returning to an existing instance reuses the
            // loaded list instead of fetching it again.
            viewModel.fetchData()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.tabStatusAll.setOnClickListener { setStatusFilter(DeviceDataReportViewModel.StatusFilter.ALL) }
        binding.tabStatusOnline.setOnClickListener { setStatusFilter(DeviceDataReportViewModel.StatusFilter.ONLINE) }
        binding.tabStatusOffline.setOnClickListener { setStatusFilter(DeviceDataReportViewModel.StatusFilter.OFFLINE) }
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchData() }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        viewModel.deviceDataReport.observe(viewLifecycleOwner) { data ->
            adapter.setData(data)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (!error.isNullOrEmpty()) {
                ToastUtils.show(error)
            }
        }
    }

    private fun setStatusFilter(filter: DeviceDataReportViewModel.StatusFilter) {
        viewModel.setStatusFilter(filter)
        // The tab styles come from getCurrentFilter() rather than from the clicked value, so the
        // tabs show whatever filter the view model actually holds.
        updateStatusTabs()
    }

    private fun updateStatusTabs() {
        val current = viewModel.getCurrentFilter()
        updateTabStyle(binding.tabStatusAll, current == DeviceDataReportViewModel.StatusFilter.ALL)
        updateTabStyle(binding.tabStatusOnline, current == DeviceDataReportViewModel.StatusFilter.ONLINE)
        updateTabStyle(binding.tabStatusOffline, current == DeviceDataReportViewModel.StatusFilter.OFFLINE)
    }

    private fun updateTabStyle(view: TextView, isSelected: Boolean) {
        // The selected flag drives any state-based drawable. The text colour is set directly:
        // white when selected and black otherwise.
        view.isSelected = isSelected
        if (isSelected) {
            view.setTextColor(Color.WHITE)
        } else {
            view.setTextColor(Color.BLACK)
        }
    }

    class DeviceDataReportAdapter : RecyclerView.Adapter<DeviceDataReportAdapter.ViewHolder>() {
        private var items: List<DeviceDataReportItem> = emptyList()

        /**
         * The whole list is replaced and every row is rebound. There is no per-item diffing.
         */
        fun setData(newItems: List<DeviceDataReportItem>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {
            val binding = ItemDeviceDataReportBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        class ViewHolder(private val binding: ItemDeviceDataReportBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(item: DeviceDataReportItem) {
                binding.tvSiteName.text = item.name
                // Status codes 1, 2 and 3 map to the online, offline and maintenance labels, and
                // any other value shows the unknown label.
                val statusText = when (item.status) {
                    1 -> "在线"
                    2 -> "离线"
                    3 -> "维护中"
                    else -> "未知"
                }
                binding.tvStatusBadge.text = statusText
                binding.tvSiteCode.text = "编号: ${item.id}"
                binding.tvSiteLocation.text = "位置: ${item.location}"
                binding.tvSlotsInfo.text =
                    "可用: ${item.availableSlots} | 损坏: ${item.brokenSlots} | 总槽位: ${item.totalSlots}"
                binding.tvUsageCount.text = "总使用次数: ${item.totalOrders}"
                // Only status 1 gets the green online badge. A status of 3, for example, shows the
                // maintenance label but gets the grey offline colour and background.
                if (item.status == 1) {
                    binding.tvStatusBadge.setTextColor(Color.parseColor("#4CAF50"))
                    binding.tvStatusBadge.setBackgroundResource(R.drawable.bg_badge_online)
                } else {
                    binding.tvStatusBadge.setTextColor(Color.parseColor("#9E9E9E"))
                    binding.tvStatusBadge.setBackgroundResource(R.drawable.bg_badge_offline)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack. Detaching its adapter
        // and clearing this stop it holding a destroyed view hierarchy.
        binding.recyclerView.adapter = null
        _binding = null
    }

}
