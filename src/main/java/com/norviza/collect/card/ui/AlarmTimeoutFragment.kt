/*
 * Lists overdue orders from AlarmViewModel in a refreshable list and lets the user send a return
 * reminder for one order. timeoutOrders drives the refresh spinner, the adapter contents and the
 * empty label. Tapping an item opens a confirmation dialog, and confirming calls remindReturn. A
 * successful reminder reloads the list. Loading starts on every view creation, and the binding is
 * released in onDestroyView.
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
import com.norviza.collect.card.ui.adapter.TimeoutOrderAdapter
import com.norviza.collect.card.utils.observeNew

/**
 * Overdue orders, each with a button that asks the user to return the power bank.
 */
class AlarmTimeoutFragment : Fragment() {

    private var _binding: FragmentAlarmListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so the page keeps its own view model across view recreation.
     */
    private val viewModel: AlarmViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlarmListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts empty and is filled by updateList when timeoutOrders succeeds. The click shows
        // the user name and order id and sends the reminder only after confirmation.
        val adapter = TimeoutOrderAdapter(emptyList()) { item ->
            showConfirmDialog("确认提醒归还?", "用户: ${item.userName}\n订单: ${item.orderId}") {
                viewModel.remindReturn(item.orderId)
            }
        }
        binding.recyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadTimeoutOrders() }

        viewModel.timeoutOrders.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> binding.swipeRefreshLayout.isRefreshing = true
                is NetworkResult.Success -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    // Null data is treated as an empty list, so the empty label appears instead of
                    // a stale list.
                    val list = result.data ?: emptyList()
                    adapter.updateList(list)
                    binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                is NetworkResult.Error -> {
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
                    ToastUtils.show("已提醒用户归还")
                    // Reloads the list so it reflects the order that was just reminded.
                    viewModel.loadTimeoutOrders()
                }
                is NetworkResult.Error -> {
                    ToastUtils.show("提醒失败: ${result.message}")
                }
            }
        }

        // Requests the list on every view creation, including when the user returns to this page.
        viewModel.loadTimeoutOrders()
    }

    private fun showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) {
        // The negative button has no listener, so cancelling only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确认") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding on to
        // destroyed views.
        _binding = null
    }
}
