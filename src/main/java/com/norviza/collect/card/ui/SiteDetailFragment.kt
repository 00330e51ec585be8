/*
 * Shows one site's details and its order list. onViewCreated wires the system-bar insets, the
 * list, the back button and the LiveData observers, then asks SiteDetailViewModel to load the site
 * named by the "siteId" argument. The observers copy the loaded site into text views and hand the
 * order list to the adapter. The binding exists only between onCreateView and onDestroyView.
 */
package com.norviza.collect.card.ui

import android.graphics.Color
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
import com.norviza.collect.card.data.model.SiteStatus
import com.norviza.collect.card.databinding.FragmentSiteDetailBinding
import com.norviza.collect.card.ui.adapter.SiteOrderAdapter

class SiteDetailFragment : Fragment() {

    private var _binding: FragmentSiteDetailBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so call it
     * only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so the ViewModel and its loaded data survive configuration changes.
     */
    private val viewModel: SiteDetailViewModel by viewModels()

    // RecyclerView Adapter
    private lateinit var orderAdapter: SiteOrderAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSiteDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mengatasi status bar padding agar tidak overlap
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top padding takes the system bar inset; left, right and bottom keep their
            // layout values.
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        // Ambil argumen siteId
        val siteId = arguments?.getString("siteId") ?: ""

        // orderAdapter must be set before observeViewModel runs, since the orders observer calls
        // it.
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()

        // Panggil API
        viewModel.fetchSiteDetails(siteId)
    }

    private fun setupRecyclerView() {
        // Starts empty; rows arrive through updateData in the orders observer.
        orderAdapter = SiteOrderAdapter(emptyList())
        binding.rvOrders.layoutManager = LinearLayoutManager(context)
        binding.rvOrders.adapter = orderAdapter
    }

    private fun setupClickListeners() {
        // Tombol kembali (Back)
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun observeViewModel() {
        // viewLifecycleOwner stops delivery once the view is destroyed, so observers never touch a
        // nulled binding.
        viewModel.site.observe(viewLifecycleOwner) { site ->

            // 1. Set Judul, Alamat & Status
            binding.tvSiteName.text = site.name
            binding.tvAddress.text = site.address
            binding.tvStatus.text = site.status
            // The colour is looked up from the same status label that tvStatus shows.
            binding.tvStatus.setTextColor(Color.parseColor(SiteStatus.getColorByLabel(site.status)))

            // 2. Set Total Keseluruhan (Mesin & Order)
            binding.tvDeviceCount.text = site.deviceCount.toString()
            binding.tvOrderCount.text = site.orderCount.toString()
        }

        viewModel.orders.observe(viewLifecycleOwner) { ordersList ->
            orderAdapter.updateData(ordersList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree reference because the fragment instance can outlive its view.
        _binding = null
    }
}
