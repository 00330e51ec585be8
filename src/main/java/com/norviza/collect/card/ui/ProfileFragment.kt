/*
 * Shows the profile screen with three statistic counters, the user's name and a menu that
 * navigates to other destinations. onCreateView inflates the binding and onDestroyView clears it,
 * and all other methods reach the view through that binding. onViewCreated applies the top inset,
 * then wires the menu clicks and observes ProfileViewModel's statistics and user LiveData. Those
 * observers are tied to the view lifecycle, so they stop when the view is destroyed and get the
 * latest value again when it is recreated.
 */
package com.norviza.collect.card.ui

import android.os.Bundle
import android.util.Log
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
import com.norviza.collect.card.data.model.CenterStatistics
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.databinding.FragmentProfileBinding

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * This throws if used before onCreateView or after onDestroyView, so only use it while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * viewModels() scopes the model to this fragment, so it survives view recreation and its init
     * loads run once, not on every onViewCreated.
     */
    private val viewModel: ProfileViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the top system-bar inset becomes padding, and the layout's own left, right and
        // bottom padding are kept. Returning insets unconsumed lets child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        // Both calls use binding, so they must run after onCreateView has set it.
        setupClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        // viewLifecycleOwner removes this observer when the view is destroyed, so it never writes
        // to a cleared binding.
        viewModel.statistics.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                }
                is NetworkResult.Success -> {
                    // A Success with null data leaves the counters showing their previous values.
                    result.data?.let { stats ->
                        updateStats(stats)
                    }
                }
                is NetworkResult.Error -> {
                    // The error is logged and also shown to the user as a toast that includes
                    // result.message.
                    Log.e("ProfileFragment", "Error loading stats: ${result.message}")
                    showToast("获取统计数据失败: ${result.message}")
                }
            }
        }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                // This falls back from username to phone to a fixed label. A null user leaves the
                // text unchanged.
                binding.tvUsername.text = user.username ?: user.phone ?: "用户"
            }
        }
    }

    private fun updateStats(stats: CenterStatistics) {
        binding.tvCount1.text = stats.siteTotalCount.toString()
        binding.tvCount2.text = stats.activeDeviceCount.toString()
        binding.tvCount3.text = stats.runningOrderCount.toString()
    }

    private fun setupClickListeners() {
        binding.menuNetworkMgmt.setOnClickListener {
            findNavController().navigate(R.id.navigation_site_management)
        }
        binding.menuDeviceMgmt.setOnClickListener {
            findNavController().navigate(R.id.navigation_device)
        }
        binding.menuOrderMgmt.setOnClickListener {
            findNavController().navigate(R.id.navigation_order_management)
        }
        binding.menuDeviceData.setOnClickListener {
            findNavController().navigate(R.id.navigation_device_data_report)
        }
        binding.menuContactService.setOnClickListener {
            findNavController().navigate(R.id.navigation_contact_service)
        }
        binding.menuSystemSettings.setOnClickListener {
            findNavController().navigate(R.id.navigation_settings)
        }
    }

    private fun showToast(message: String) {
        ToastUtils.show(message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // hierarchy.
        _binding = null
    }
}
