/*
 * Shows one charging site's details, looked up by the "sn" fragment argument, and lets the user
 * manage the device or a single slot. onViewCreated wires the slot list, the buttons and the
 * LiveData observers, then requests the detail. Each detail emission records the device id and
 * rebinds the header, the counters and the padded slot list. Both bottom sheets call a view model
 * action and then refetch the detail to refresh the screen. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.norviza.collect.card.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import com.norviza.collect.card.data.model.SiteDetailModel
import com.norviza.collect.card.data.model.SiteSlotDetail
import com.norviza.collect.card.databinding.FragmentDeviceDetailBinding
import com.norviza.collect.card.ui.adapter.PowerBankListAdapter
import com.norviza.collect.card.ui.adapter.PowerBankStatusUi
import com.norviza.collect.card.ui.widget.ManageDeviceBottomSheet
import com.norviza.collect.card.ui.widget.ManagePowerBankBottomSheet

class DeviceDetailFragment : Fragment() {
    private var _binding: FragmentDeviceDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!
    private val viewModel: DeviceDetailViewModel by viewModels()

    private lateinit var adapter: PowerBankListAdapter
    private var currentQuerySn: String = ""
    /**
     * Set from each detail. When it is blank, every action falls back to currentQuerySn.
     */
    private var currentDeviceId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top padding takes the system bar inset. The other sides keep their layout
            // values.
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        currentQuerySn = arguments?.getString("sn").orEmpty()
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
        // With a blank or missing argument nothing is fetched, and the screen keeps its empty
        // state.
        if (currentQuerySn.isNotBlank()) {
            viewModel.fetchSiteDetail(currentQuerySn)
        }
    }

    private fun setupRecyclerView() {
        adapter = PowerBankListAdapter(emptyList()) { slot, status ->
            showManagePowerBank(slot, status)
        }
        binding.rvPowerBanks.layoutManager = LinearLayoutManager(context)
        binding.rvPowerBanks.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.btnManageDevice.setOnClickListener {
            // Taps are ignored until a detail has arrived.
            val detail = viewModel.detail.value ?: return@setOnClickListener
            showManageDevice(detail)
        }
    }

    private fun observeViewModel() {
        viewModel.detail.observe(viewLifecycleOwner) { detail ->
            detail ?: return@observe
            // A null deviceId overwrites an earlier value with empty, which sends later actions to
            // the query SN.
            currentDeviceId = detail.deviceId.orEmpty()
            bindDetail(detail)
        }
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressLoading.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        viewModel.toastEvent.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                ToastUtils.show(event.message)
            }
        }
    }

    private fun bindDetail(detail: SiteDetailModel) {
        binding.tvDeviceName.text = detail.name.orEmpty()
        binding.tvAddress.text = detail.address.orEmpty()

        val availableSlots = detail.availableSlots ?: 0
        val totalSlots = detail.totalSlots ?: 0
        // Online state comes only from free slots. A null count becomes 0, which shows offline.
        val isOnline = availableSlots > 0
        binding.tvOnlineStatus.text = if (isOnline) "在线" else "离线"
        binding.tvOnlineStatus.setTextColor(
            if (isOnline) Color.parseColor("#2E7D32") else Color.parseColor("#9E9E9E")
        )
        val dotBg = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (isOnline) Color.parseColor("#2E7D32") else Color.parseColor("#9E9E9E"))
        }
        binding.viewOnlineDot.background = dotBg

        val slots = buildSlots(detail)
        // These counts compare status strings on the padded list. Total and available come
        // straight from the model fields.
        val chargingCount = slots.count { it.status == "充电中" }
        val errorCount = slots.count { it.status == "故障" }

        binding.tvTotalSlots.text = totalSlots.toString()
        binding.tvAvailableSlots.text = availableSlots.toString()
        binding.tvChargingSlots.text = chargingCount.toString()
        binding.tvErrorSlots.text = errorCount.toString()
        adapter.updateData(slots)
    }

    // Pads the slot list up to the total slot count and fills in missing SNs as "<deviceId>-<index>".
    private fun buildSlots(detail: SiteDetailModel): List<SiteSlotDetail> {
        val slots = detail.slots.orEmpty()
        // A null total falls back to the list size. A total of zero or less returns the raw slots
        // with no SN filling.
        val totalSlots = detail.totalSlots ?: slots.size
        if (totalSlots <= 0) return slots
        // The placeholder prefix uses the query SN when the model's deviceId is null or blank.
        val deviceId = detail.deviceId?.takeIf { it.isNotBlank() } ?: currentQuerySn
        // Example: total 4, two slots and device "D1" give the two slots, each with its SN filled
        // if blank, then placeholders "D1-3" and "D1-4" with zero counters. Slots past the total
        // are dropped.
        return (1..totalSlots).map { index ->
            val base = slots.getOrNull(index - 1)
            if (base == null) {
                SiteSlotDetail(
                    "$deviceId-$index",
                    "空闲箱位",
                    0,
                    0,
                    0
                )
            } else {
                val fixedSn = base.sn?.takeIf { it.isNotBlank() } ?: "$deviceId-$index"
                base.copy(sn = fixedSn)
            }
        }
    }

    private fun showManageDevice(detail: SiteDetailModel) {
        val sheet = ManageDeviceBottomSheet()
        sheet.setTitleText("管理设备: ${detail.name.orEmpty()}")
        sheet.setOnActionSelected { actionState ->
            val deviceId = currentDeviceId.takeIf { it.isNotBlank() } ?: currentQuerySn
            if (deviceId.isBlank()) {
                ToastUtils.show("设备ID为空")
                return@setOnActionSelected
            }
            viewModel.updateSiteState(deviceId, actionState)
            // The refetch is issued straight after the state change so the screen reloads the
            // detail.
            viewModel.fetchSiteDetail(deviceId)
        }
        sheet.show(parentFragmentManager, "manage_device")
    }

    private fun showManagePowerBank(slot: SiteSlotDetail, status: PowerBankStatusUi) {
        // The device id is checked before the SN, so a missing id reports first.
        val deviceId = currentDeviceId.takeIf { it.isNotBlank() } ?: currentQuerySn
        if (deviceId.isBlank()) {
            ToastUtils.show("设备ID为空")
            return
        }
        val sn = slot.sn?.takeIf { it.isNotBlank() }
        if (sn == null) {
            ToastUtils.show("充电宝SN为空")
            return
        }

        val sheet = ManagePowerBankBottomSheet()
        sheet.setTitleText("管理充电宝: $sn")
        val statusText = when (status) {
            PowerBankStatusUi.AVAILABLE -> "可租借"
            PowerBankStatusUi.CHARGING -> "充电中"
            PowerBankStatusUi.ERROR -> "故障"
            PowerBankStatusUi.EMPTY -> "空闲"
        }
        sheet.setStatusText("当前状态: $statusText")
        // Only the label depends on the status. The callback calls batteryEdit with the same
        // arguments either way.
        sheet.setPrimaryActionText(if (status == PowerBankStatusUi.AVAILABLE) "下线" else "上线")
        sheet.setOnPrimaryAction {
            viewModel.batteryEdit(deviceId, sn)
            // Refetching rebinds the slot list so the changed status appears.
            viewModel.fetchSiteDetail(deviceId)
        }
        sheet.setOnViewLogs {
            viewModel.fetchBatteryLog(sn)
        }
        sheet.show(parentFragmentManager, "manage_powerbank")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // stays on the back stack.
        _binding = null
    }
}
