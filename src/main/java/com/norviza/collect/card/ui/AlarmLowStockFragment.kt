/*
 * Shows low-stock devices in a pull-to-refresh list and lets the user request a restock for a
 * site. onViewCreated creates the adapter, whose item callback asks for confirmation and then
 * calls applyRestock with the item's name. It observes lowStockDevices to drive the refresh
 * spinner, the list and the empty text, and observes actionResult to show a toast and reload after
 * a success. Finally it triggers the first load. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.norviza.collect.card.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.hjq.toast.ToastUtils
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.databinding.FragmentAlarmListBinding
import com.norviza.collect.card.ui.adapter.LowStockDeviceAdapter
import com.norviza.collect.card.utils.observeNew

class AlarmLowStockFragment : Fragment() {

    private var _binding: FragmentAlarmListBinding? = null
    /**
     * This non-null accessor is valid only between onCreateView and onDestroyView, and it throws
     * at any other time.
     */
    private val binding get() = _binding!!
    private val viewModel: AlarmViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlarmListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The adapter starts empty, and rows arrive through updateList once a load succeeds.
        val adapter = LowStockDeviceAdapter(emptyList()) { item ->
            showConfirmDialog("确认申请新增?", "网点: ${item.name}") {
                viewModel.applyRestock(item.name)
            }
        }
        binding.recyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadLowStockDevices() }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even if the
        // fragment itself stays alive.
        viewModel.lowStockDevices.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> binding.swipeRefreshLayout.isRefreshing = true
                is NetworkResult.Success -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    // A success with null data is treated as an empty list, so tvEmpty is shown.
                    val list = result.data ?: emptyList()
                    adapter.updateList(list)
                    binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                is NetworkResult.Error -> {
                    // On error, the previously shown rows stay on screen and only the spinner
                    // stops.
                    binding.swipeRefreshLayout.isRefreshing = false
                    ToastUtils.show(result.message)
                }
            }
        }

        // A result from before this view was created was handled then; only newer ones are.
        viewModel.actionResult.observeNew(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> { }
                is NetworkResult.Success -> {
                    ToastUtils.show("操作成功")
                    // 重新加载列表
                    viewModel.loadLowStockDevices()
                }
                is NetworkResult.Error -> {
                    ToastUtils.show("操作失败: ${result.message}")
                }
            }
        }

        // The initial load runs each time the view is created, including when the view is
        // recreated from the back stack.
        viewModel.loadLowStockDevices()
    }

    private fun showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确认") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }
}
