/*
 * Shows the device list from DeviceViewModel in a RecyclerView, with swipe-to-refresh and a toast
 * for failures. onViewCreated wires the adapter, the refresh listener and the observers, then asks
 * for the first load. A refresh calls fetchDevices again, and results come back through the
 * devices and toastEvent LiveData. Tapping manage on a row opens the detail destination with that
 * device's sn as its argument.
 */
package com.norviza.collect.card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import com.norviza.collect.card.databinding.FragmentDeviceBinding
import com.norviza.collect.card.utils.observeNew

class DeviceFragment : Fragment() {

    /**
     * Nullable so it can be cleared in onDestroyView; the binding getter throws if it is read
     * outside the span from onCreateView to onDestroyView.
     */
    private var _binding: FragmentDeviceBinding? = null
    private val binding get() = _binding!!
    private val viewModel: DeviceViewModel by viewModels()
    private lateinit var deviceAdapter: DeviceAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top system-bar inset becomes top padding, while left, right and bottom keep the
        // layout's own padding; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        // deviceAdapter is lateinit and the devices observer uses it, so setupRecyclerView has to
        // run before observeViewModel.
        setupRecyclerView()
        setupSwipeToRefresh()
        observeViewModel()

        // This runs on every view creation, including a return from the detail screen, so the list
        // reloads each time.
        viewModel.fetchDevices()
    }

    private fun setupRecyclerView() {
        // Starts empty; the devices observer fills it through updateDevices.
        deviceAdapter = DeviceAdapter(emptyList())
        // Only device.sn is passed, under the key "sn".
        deviceAdapter.setOnManageClickListener { device ->
            findNavController().navigate(
                R.id.navigation_device_detail,
                bundleOf("sn" to device.sn)
            )
        }
        binding.rvDevices.apply {
            layoutManager = LinearLayoutManager(this@DeviceFragment.context)
            adapter = deviceAdapter
        }
    }

    private fun setupSwipeToRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.fetchDevices()
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops these callbacks once the view is destroyed, so
        // they never touch the binding after it is cleared.
        viewModel.devices.observe(viewLifecycleOwner) { devices ->
            deviceAdapter.updateDevices(devices)
            // The refresh spinner stops when a new list arrives or the load fails.
            binding.swipeRefreshLayout.isRefreshing = false
        }
        // A failure from before this view was created was shown then; only newer ones are.
        viewModel.toastEvent.observeNew(viewLifecycleOwner) { event ->
            binding.swipeRefreshLayout.isRefreshing = false
            ToastUtils.show(event.message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here releases the view
        // hierarchy.
        _binding = null
    }
}
