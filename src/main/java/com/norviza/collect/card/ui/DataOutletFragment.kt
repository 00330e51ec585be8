/*
 * Shows site counts by category as a fixed legend, per-category and total counts, and a chart, all
 * filled from DataOutletViewModel's siteStatistics. onViewCreated builds the legend, starts
 * observing, and then triggers a fetch. Only successful results that carry data update the screen,
 * so errors and loading leave the last shown values in place. A button navigates to site
 * management, and each time the view is recreated the fetch runs again.
 */
package com.norviza.collect.card.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.norviza.collect.card.R
import com.norviza.collect.card.data.model.SiteStatistics
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.databinding.FragmentDataOutletBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DataOutletFragment : Fragment() {

    private var _binding: FragmentDataOutletBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so it survives view recreation and keeps its last result while the
     * fragment lives.
     */
    private val viewModel: DataOutletViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDataOutletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLegend()

        observeData()

        binding.btnOutletManage.setOnClickListener {
            // When this destination is replaced, its view is destroyed, so coming back runs
            // onViewCreated and fetches again.
            findNavController().navigate(R.id.navigation_site_management)
        }

        // Fetch Data
        viewModel.fetchSiteStatistics()
    }

    /**
     * The colors and their order must match the colors list in updateUI, or the legend will not
     * match the chart slices.
     */
    private fun setupLegend() {
        // 设置图例颜色
        binding.legendEntertainment.viewLegendColor.setBackgroundColor(Color.parseColor("#2196F3"))
        binding.legendEntertainment.tvLegendLabel.text = "娱乐"

        binding.legendHotel.viewLegendColor.setBackgroundColor(Color.parseColor("#FFC107"))
        binding.legendHotel.tvLegendLabel.text = "酒店"

        binding.legendShopping.viewLegendColor.setBackgroundColor(Color.parseColor("#F44336"))
        binding.legendShopping.tvLegendLabel.text = "购物"

        binding.legendRestaurant.viewLegendColor.setBackgroundColor(Color.parseColor("#FF9800"))
        binding.legendRestaurant.tvLegendLabel.text = "餐厅"

        binding.legendOffice.viewLegendColor.setBackgroundColor(Color.parseColor("#4CAF50"))
        binding.legendOffice.tvLegendLabel.text = "写字楼"

        binding.legendOther.viewLegendColor.setBackgroundColor(Color.parseColor("#9E9E9E"))
        binding.legendOther.tvLegendLabel.text = "其他"
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view, and each new
        // view's observer receives the latest stored value.
        viewModel.siteStatistics.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // A Success with null data is skipped rather than shown as empty.
                    result.data?.let { updateUI(it) }
                }
                is NetworkResult.Error -> {
                    // 出错时不更新界面
                }
                is NetworkResult.Loading -> {
                    // 加载中不做处理
                }
            }
        }
    }

    private fun updateUI(data: SiteStatistics) {
        // 1. 更新时间
        val currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        binding.tvOutletUpdateTime.text = "更新时间: $currentTime"

        // 2. 更新各分类数量
        binding.tvCountEnt.text = "娱乐: ${data.entertainment}个"
        binding.tvCountHotel.text = "酒店: ${data.hotel}个"
        binding.tvCountShop.text = "购物: ${data.shopping}个"
        binding.tvCountRest.text = "餐厅: ${data.restaurant}个"
        binding.tvCountOffice.text = "写字楼: ${data.officeBuilding}个"
        binding.tvCountOther.text = "其他: ${data.others}个"

        // 3. 更新总数
        val total = data.entertainment + data.hotel + data.shopping + 
                    data.restaurant + data.officeBuilding + data.others
        binding.tvTotalCount.text = "网点总数: ${total}个"

        // 4. 更新饼图
        val dataValues = listOf(
            data.entertainment.toFloat(),
            data.hotel.toFloat(),
            data.shopping.toFloat(),
            data.restaurant.toFloat(),
            data.officeBuilding.toFloat(),
            data.others.toFloat()
        )

        val colors = listOf(
            Color.parseColor("#2196F3"), // Entertainment
            Color.parseColor("#FFC107"), // Hotel
            Color.parseColor("#F44336"), // Shopping
            Color.parseColor("#FF9800"), // Restaurant
            Color.parseColor("#4CAF50"), // Office
            Color.parseColor("#9E9E9E")  // Other
        )

        binding.chartOutlet.setData(dataValues, colors)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the views are released. The ViewModel and its data remain for the next view.
        _binding = null
    }
}
