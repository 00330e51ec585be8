/*
 * Shows a scrollable list of orders that the user narrows by status and by time range. The
 * fragment keeps the two current filters; a tab click changes one, restyles that tab row and calls
 * fetchData, which passes both filter codes to the view model. The view model's orders LiveData is
 * observed and drives three things: the swipe-refresh spinner, the adapter's rows and an error
 * toast. The nested adapter holds the latest list and binds each order into one row view.
 */
package com.norviza.collect.card.ui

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
import com.norviza.collect.card.data.model.OrderListItem
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.databinding.FragmentOrderManagementBinding
import com.norviza.collect.card.databinding.ItemOrderManagementBinding

class OrderManagementFragment : Fragment() {

    private var _binding: FragmentOrderManagementBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: OrderViewModel by viewModels()

    /**
     * The value is the integer status code passed to fetchOrders, so reordering or renumbering
     * entries changes what is requested.
     */
    enum class OrderStatusFilter(val value: Int) {
        ALL(0), ONGOING(1), COMPLETED(2)
    }

    /**
     * Its value becomes the time argument of fetchOrders, for example WEEK sends 2.
     */
    enum class OrderTimeFilter(val value: Int) {
        ALL(0), TODAY(1), WEEK(2), MONTH(3)
    }

    /**
     * Both filters start at ALL, so the first fetch sends time 0 and status 0.
     */
    private var currentStatusFilter = OrderStatusFilter.ALL
    private var currentTimeFilter = OrderTimeFilter.ALL

    /**
     * Created once per fragment, so it survives view recreation and is reattached in
     * setupRecyclerView each time a new view is built.
     */
    private val adapter = OrderManagementAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top padding is replaced with the system bar inset; left, right and bottom keep
        // their layout values, and the insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        setupRecyclerView()
        setupListeners()
        setupObservers()
        // Styling the tabs here makes the highlighted tabs match the initial ALL filters before
        // any click happens.
        updateStatusTabs()
        updateTimeTabs()
        
        fetchData()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.tabStatusAll.setOnClickListener { setStatusFilter(OrderStatusFilter.ALL) }
        binding.tabStatusOngoing.setOnClickListener { setStatusFilter(OrderStatusFilter.ONGOING) }
        binding.tabStatusCompleted.setOnClickListener { setStatusFilter(OrderStatusFilter.COMPLETED) }

        binding.tabTimeAll.setOnClickListener { setTimeFilter(OrderTimeFilter.ALL) }
        binding.tabTimeToday.setOnClickListener { setTimeFilter(OrderTimeFilter.TODAY) }
        binding.tabTimeWeek.setOnClickListener { setTimeFilter(OrderTimeFilter.WEEK) }
        binding.tabTimeMonth.setOnClickListener { setTimeFilter(OrderTimeFilter.MONTH) }
        
        // Pull-to-refresh repeats the query with the current filters; the observer turns the
        // spinner off when a Success or Error arrives.
        binding.swipeRefresh.setOnRefreshListener {
            fetchData()
        }
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so updates stop before onDestroyView clears the binding
        // that this callback uses.
        viewModel.orders.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    binding.swipeRefresh.isRefreshing = true
                }
                is NetworkResult.Success -> {
                    binding.swipeRefresh.isRefreshing = false
                    // A null payload clears the list instead of leaving the previous rows on
                    // screen.
                    adapter.setData(result.data ?: emptyList())
                }
                is NetworkResult.Error -> {
                    binding.swipeRefresh.isRefreshing = false
                    // On error the adapter is not touched, so the last loaded rows stay visible
                    // under the toast.
                    ToastUtils.show(result.message)
                }
            }
        }
    }

    private fun setStatusFilter(filter: OrderStatusFilter) {
        // Tapping the tab that is already selected does nothing, so it never triggers a duplicate
        // request.
        if (currentStatusFilter != filter) {
            currentStatusFilter = filter
            updateStatusTabs()
            fetchData()
        }
    }

    private fun setTimeFilter(filter: OrderTimeFilter) {
        if (currentTimeFilter != filter) {
            currentTimeFilter = filter
            updateTimeTabs()
            fetchData()
        }
    }

    private fun updateStatusTabs() {
        updateTabStyle(binding.tabStatusAll, currentStatusFilter == OrderStatusFilter.ALL)
        updateTabStyle(binding.tabStatusOngoing, currentStatusFilter == OrderStatusFilter.ONGOING)
        updateTabStyle(binding.tabStatusCompleted, currentStatusFilter == OrderStatusFilter.COMPLETED)
    }

    private fun updateTimeTabs() {
        updateTabStyle(binding.tabTimeAll, currentTimeFilter == OrderTimeFilter.ALL)
        updateTabStyle(binding.tabTimeToday, currentTimeFilter == OrderTimeFilter.TODAY)
        updateTabStyle(binding.tabTimeWeek, currentTimeFilter == OrderTimeFilter.WEEK)
        updateTabStyle(binding.tabTimeMonth, currentTimeFilter == OrderTimeFilter.MONTH)
    }

    private fun updateTabStyle(view: TextView, isSelected: Boolean) {
        // Both the selected state and the text color are set for every tab in a row, so the
        // previously chosen tab is reset in the same pass.
        view.isSelected = isSelected
        if (isSelected) {
            view.setTextColor(android.graphics.Color.WHITE)
        } else {
            view.setTextColor(android.graphics.Color.BLACK)
        }
    }

    private fun fetchData() {
        // Time goes first and status second; for example, TODAY with COMPLETED sends (1, 2).
        viewModel.fetchOrders(currentTimeFilter.value, currentStatusFilter.value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so its adapter is detached and the binding dropped here
        // to stop it holding the old view tree.
        binding.recyclerView.adapter = null
        _binding = null
    }

    class OrderManagementAdapter : RecyclerView.Adapter<OrderManagementAdapter.ViewHolder>() {
        /**
         * Starts empty, so the list shows zero rows until the first Success arrives.
         */
        private var items: List<OrderListItem> = listOf()

        fun setData(newItems: List<OrderListItem>) {
            items = newItems
            // The given list is stored by reference and every row is rebound, with no per-item
            // change tracking.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemOrderManagementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        class ViewHolder(private val binding: ItemOrderManagementBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Every field is written on each bind, including both branches of the status styling,
             * so a recycled row never keeps text or colors from the order it showed before.
             */
            fun bind(item: OrderListItem) {
                binding.tvSiteName.text = item.store
                binding.tvOrderNo.text = "单号 ${item.orderId}"
                binding.tvDeviceInfo.text = "设备: ${item.device}"
                binding.tvTimeDuration.text = "时间: ${item.time} · 用时 ${item.duration}"
                binding.tvUserName.text = "用户: ${item.user}"
                binding.tvPaymentType.text = item.payment
                // The amount is inserted through a string template as-is, so its digits and
                // decimals come straight from the model value.
                binding.tvAmount.text = "¥${item.amount}"
                
                // Status 1 means the order is still in progress; anything else counts as completed
                if (item.status == 1) {
                    binding.viewIndicator.setBackgroundColor(android.graphics.Color.parseColor("#FF9800"))
                    binding.tvStatusBadge.text = "进行中"
                    binding.tvStatusBadge.setTextColor(android.graphics.Color.parseColor("#FF9800"))
                    binding.tvStatusBadge.setBackgroundResource(R.drawable.bg_badge_orange_light)
                } else {
                    binding.viewIndicator.setBackgroundColor(android.graphics.Color.parseColor("#4CAF50"))
                    binding.tvStatusBadge.text = "已完成"
                    binding.tvStatusBadge.setTextColor(android.graphics.Color.parseColor("#4CAF50"))
                    binding.tvStatusBadge.setBackgroundResource(R.drawable.bg_badge_online)
                }
            }
        }
    }
}
