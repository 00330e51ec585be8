/*
 * Shows a list of faulty devices and lets the user request repair for one device or for all of
 * them, each after a confirmation dialog. Once the view exists it wires the list, observers and
 * buttons, then asks the view model to load the list. The view model publishes Loading, Success or
 * Error states, which the observers turn into progress indicators, list contents and toasts. A
 * successful repair request reloads the list, and so does pull-to-refresh. The binding lives only
 * between onCreateView and onDestroyView, which is why the observers use viewLifecycleOwner.
 */
package com.norviza.collect.card.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.databinding.FragmentFaultHandlingBinding
import com.norviza.collect.card.utils.observeNew

class FaultHandlingFragment : Fragment() {

    private var _binding: FragmentFaultHandlingBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding or before onCreateView has set it.
     */
    private val binding get() = _binding!!
    private val viewModel: FaultViewModel by viewModels()
    private lateinit var adapter: FaultAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFaultHandlingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the top padding takes the system bar inset, so content starts below the status bar
        // while the other padding is kept; the insets are returned unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        setupRecyclerView()
        setupObservers()
        setupListeners()

        // 初始化加载列表
        viewModel.getBugList()
    }

    private fun setupRecyclerView() {
        // Tapping a row asks to confirm a repair for that single device, and its sn becomes the
        // target passed to applyRepair.
        adapter = FaultAdapter { item ->
            showConfirmDialog(item.sn, item.name)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.btnOneKeyRepair.setOnClickListener {
            // A null sn selects the all-devices message and is passed unchanged to applyRepair.
            showConfirmDialog(null, "所有设备")
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.getBugList()
        }
    }

    private fun setupObservers() {
        viewModel.bugList.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    // During a pull-to-refresh the swipe spinner already shows progress, so the
                    // bar appears only for other loads, such as the first one.
                    if (!binding.swipeRefreshLayout.isRefreshing) {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                }
                is NetworkResult.Success -> {
                    binding.progressBar.visibility = View.GONE
                    // Both indicators are cleared here and on error, whichever one the load
                    // started.
                    binding.swipeRefreshLayout.isRefreshing = false
                    adapter.submitList(result.data)
                }
                is NetworkResult.Error -> {
                    binding.progressBar.visibility = View.GONE
                    binding.swipeRefreshLayout.isRefreshing = false
                    ToastUtils.show("加载失败: ${result.message}")
                }
            }
        }

        // A result from before this view was created was handled then; only newer ones are.
        viewModel.repairResult.observeNew(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> binding.progressBar.visibility = View.VISIBLE
                is NetworkResult.Success -> {
                    binding.progressBar.visibility = View.GONE
                    ToastUtils.show("申请成功")
                    // The reload emits Loading again, so the progress bar reappears until the
                    // fresh list arrives.
                    viewModel.getBugList() // 重新加载列表
                }
                is NetworkResult.Error -> {
                    binding.progressBar.visibility = View.GONE
                    ToastUtils.show("申请失败: ${result.message}")
                }
            }
        }
    }

    private fun showConfirmDialog(sn: String?, name: String?) {
        // sn alone decides which message is used; name only appears next to it.
        val message = if (sn != null) {
            "确认要为设备 $sn ($name) 申请维修吗？"
        } else {
            "确认要一键申请所有故障设备维修吗？"
        }

        AlertDialog.Builder(requireContext())
            .setTitle("申请维修")
            .setMessage(message)
            .setPositiveButton("确定") { _, _ ->
                viewModel.applyRepair(sn)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself may stay on
        // the back stack.
        _binding = null
    }
}
