/*
 * Shows a dashboard of four device counts, total, online, offline and under maintenance, taken
 * from DataDeviceViewModel's statistics LiveData. onViewCreated gets the fragment-scoped
 * ViewModel, sets up the four cards' icons and titles, and subscribes before calling
 * fetchDeviceStatistics, so results arrive with an observer in place. Each non-null emission fills
 * the card values and stamps the current device time. Two buttons navigate to the device list and
 * the data report screens.
 */
package com.norviza.collect.card.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.norviza.collect.card.R
import com.norviza.collect.card.databinding.FragmentDataDeviceBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DataDeviceFragment : Fragment() {

    private var _binding: FragmentDataDeviceBinding? = null
    private val binding get() = _binding!!

    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    private lateinit var viewModel: DataDeviceViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDataDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the instance survives configuration changes, and a value
        // already held by statistics is delivered as soon as observation starts.
        viewModel = ViewModelProvider(this).get(DataDeviceViewModel::class.java)

        setupViews()
        observeViewModel()

        // 设备管理按钮点击
        binding.btnDeviceList.setOnClickListener {
            findNavController().navigate(R.id.navigation_device)
        }

        // 设备数据上报按钮点击
        binding.btnDataReport.setOnClickListener {
            findNavController().navigate(R.id.navigation_device_data_report)
        }

        // 获取数据
        viewModel.fetchDeviceStatistics()
    }

    /**
     * The four cards are the same included layout, so each has ivCardIcon, tvCardTitle and
     * tvCardValue; here only icon, tint and title are set, and values come from the observer.
     */
    private fun setupViews() {
        // 设备总数卡片
        binding.cardDeviceTotal.apply {
            ivCardIcon.setImageResource(R.drawable.ic_server_24dp)
            // parseColor reads "#RRGGBB" as an opaque colour used to tint the icon.
            ivCardIcon.setColorFilter(Color.parseColor("#448AFF"))
            tvCardTitle.text = "设备总数"
        }

        // 在线设备卡片
        binding.cardDeviceOnline.apply {
            ivCardIcon.setImageResource(R.drawable.ic_wifi_24dp)
            ivCardIcon.setColorFilter(Color.parseColor("#4CAF50"))
            tvCardTitle.text = "在线设备"
        }

        // 离线设备卡片
        binding.cardDeviceOffline.apply {
            ivCardIcon.setImageResource(R.drawable.ic_wifi_off_24dp)
            ivCardIcon.setColorFilter(Color.parseColor("#F44336"))
            tvCardTitle.text = "离线设备"
        }

        // 维护中卡片
        binding.cardDeviceMaintenance.apply {
            ivCardIcon.setImageResource(R.drawable.ic_build_24dp)
            ivCardIcon.setColorFilter(Color.parseColor("#FF9800"))
            tvCardTitle.text = "维护中"
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop at onDestroyView and never touch a cleared
        // binding.
        viewModel.statistics.observe(viewLifecycleOwner) { stats ->
            stats?.let {
                // Null emissions are skipped, leaving the previous values on screen.
                binding.cardDeviceTotal.tvCardValue.text = it.totalDevices.toString()
                binding.cardDeviceOnline.tvCardValue.text = it.onlineDevices.toString()
                binding.cardDeviceOffline.tvCardValue.text = it.offlineDevices.toString()
                binding.cardDeviceMaintenance.tvCardValue.text = it.maintenanceDevices.toString()

                // 更新时间
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // The time shown is the moment this emission is rendered on the device, not a
                // value from the statistics.
                binding.tvDeviceUpdateTime.text = "更新时间: ${sdf.format(Date())}"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
