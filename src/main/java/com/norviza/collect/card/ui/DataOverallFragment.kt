/*
 * Shows site and device counts for a chosen time range in twelve text views fed by
 * DataOverallViewModel's statistics LiveData. Three preset buttons and a two-step date picker each
 * highlight their control through updateFilterState, then call fetchStatistics with a type code
 * and, for month or custom ranges, yyyy-MM-dd bounds. Listeners must exist before the default
 * click on the yesterday button, which sends the first request.
 */
package com.norviza.collect.card.ui

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norviza.collect.card.R
import com.norviza.collect.card.data.model.DataStatistics
import com.norviza.collect.card.databinding.FragmentDataOverallBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DataOverallFragment : Fragment() {

    private var _binding: FragmentDataOverallBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and the !! throws if a callback touches
     * the view after _binding is cleared.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: DataOverallViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDataOverallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same ViewModel and its last statistics survive
        // configuration changes.
        viewModel = ViewModelProvider(this).get(DataOverallViewModel::class.java)
        
        // Order matters: observers and click listeners are installed here so the performClick
        // below both runs a listener and has its result displayed.
        setupObservers()
        initFilterListeners()
        setupDateRangePicker()
        setupDefaultDateText()

        // 默认查询【昨天】
        binding.btnYesterday.performClick()
    }

    private fun setupObservers() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and never reach
        // the cleared binding.
        viewModel.statistics.observe(viewLifecycleOwner) { stats: DataStatistics ->
            binding.tvSiteAddCount.text = stats.siteAddCount.toString()
            binding.tvSiteTotalCount.text = stats.siteTotalCount.toString()
            binding.tvSiteNoDeviceCount.text = stats.siteNoDeviceCount.toString()
            binding.tvSiteNoOrderCount.text = stats.siteNoOrderCount.toString()
            binding.tvSiteNoIncomesCount.text = stats.siteNoIncomesCount.toString()
            binding.tvSiteOfflineCount.text = stats.siteOfflineCount.toString()
            
            binding.tvDeviceAddCount.text = stats.deviceAddCount.toString()
            binding.tvDeviceTotalCount.text = stats.deviceTotalCount.toString()
            binding.tvDeviceOnlineCount.text = stats.deviceOnlineCount.toString()
            binding.tvDeviceOfflineCount.text = stats.deviceOfflineCount.toString()
            binding.tvDeviceNoOrderCount.text = stats.deviceNoOrderCount.toString()
            binding.tvDeviceNoIncomesCount.text = stats.deviceNoIncomesCount.toString()
        }
    }

    private fun setupDefaultDateText() {
        val cal = Calendar.getInstance()
        val sdFull = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val today = sdFull.format(cal.time)
        // The label shows today twice, joined by a hyphen, in the same slash format and start-end
        // form that the date picker writes.
        binding.tvDateRange.text = "$today-$today"
    }

    private fun initFilterListeners() {
        binding.btnYesterday.setOnClickListener {
            updateFilterState(binding.btnYesterday)
            // Preset codes 1 and 2 send no dates, so only the type code describes the range.
            viewModel.fetchStatistics(1)
        }
        binding.btnSevenDays.setOnClickListener {
            updateFilterState(binding.btnSevenDays)
            viewModel.fetchStatistics(2)
        }
        binding.btnMonth.setOnClickListener {
            updateFilterState(binding.btnMonth)
            
            val cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The end is formatted before the calendar moves to day 1, because both strings come
            // from the same Calendar instance.
            val endTime = sdf.format(cal.time)
            
            // Get first day of current month
            cal.set(Calendar.DAY_OF_MONTH, 1)
            val startTime = sdf.format(cal.time)
            
            // Type 3 is sent with explicit bounds, so on day 17 of a month the range is day 1 to
            // day 17 of that month; the custom picker also sends type 3.
            viewModel.fetchStatistics(3, startTime, endTime)
        }
    }

    private fun updateFilterState(selectedView: TextView) {
        // The custom range label is part of the group, so picking a preset clears its highlight
        // and picking a range clears the presets.
        val views = listOf(binding.btnYesterday, binding.btnSevenDays, binding.btnMonth, binding.tvDateRange)
        views.forEach { 
            if (it == selectedView) {
                it.setBackgroundResource(R.drawable.bg_filter_selected)
                it.setTextColor(Color.WHITE)
            } else {
                it.setBackgroundResource(R.drawable.bg_filter_unselected)
                it.setTextColor(ContextCompat.getColor(requireContext(), R.color.home_green))
            }
        }
    }

    private fun setupDateRangePicker() {
        binding.tvDateRange.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // 步骤1：选择【开始日期】
            val startDatePicker = DatePickerDialog(requireContext(), R.style.DatePickerTheme, { _, sYear, sMonth, sDay ->
                val startCal = Calendar.getInstance()
                // set changes only the date fields and keeps the current time of day, which the
                // date-only formats below ignore.
                startCal.set(sYear, sMonth, sDay)

                // 步骤2：选择【结束日期】，限制不能早于开始日期
                val endDatePicker = DatePickerDialog(requireContext(), R.style.DatePickerTheme, { _, eYear, eMonth, eDay ->
                    val endCal = Calendar.getInstance()
                    endCal.set(eYear, eMonth, eDay)
                    
                    val displayFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    
                    val startStr = displayFormat.format(startCal.time)
                    val endStr = displayFormat.format(endCal.time)
                    
                    val apiStart = apiFormat.format(startCal.time)
                    val apiEnd = apiFormat.format(endCal.time)
                    
                    binding.tvDateRange.text = "$startStr-$endStr"
                    
                    // 更新按钮背景（标记"自定义"选中）
                    updateFilterState(binding.tvDateRange)
                    
                    // 请求接口
                    viewModel.fetchStatistics(3, apiStart, apiEnd)
                    
                }, sYear, sMonth, sDay)
                
                // 限制结束日期的最小值为开始日期
                endDatePicker.datePicker.minDate = startCal.timeInMillis
                // The end dialog is built only after a start date is confirmed and opens on that
                // date; dismissing either dialog without confirming leaves the label and data
                // unchanged.
                endDatePicker.setTitle("选择结束日期")
                endDatePicker.show()
            }, year, month, day)
            
            startDatePicker.setTitle("选择开始日期")
            startDatePicker.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance may live on, for example on the
        // back stack.
        _binding = null
    }
}
