/*
 * Shows the site list screen: a RecyclerView fed by a SiteAdapter, a back button and an add
 * button. onViewCreated builds a fresh adapter with an empty list, wires the buttons and starts
 * loadSites. The reply replaces the adapter's data on success or shows a toast on any failure.
 * Tapping a site opens the detail destination with its id under the key siteId.
 */
package com.norviza.collect.card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import com.norviza.collect.card.data.network.RetrofitClient
import com.norviza.collect.card.ui.adapter.SiteAdapter
import kotlinx.coroutines.launch

/**
 * Lists the branches from branch/list. The list is fetched on every view creation, so coming
 * back from the add-site page shows the new site.
 */
class SiteManagementFragment : Fragment() {

    /**
     * Assigned in onViewCreated before loadSites can touch it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var siteAdapter: SiteAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_site_management, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built each time the view is created, so the rows stay empty until the
        // fetch returns.
        siteAdapter = SiteAdapter(emptyList()) { siteId ->
            findNavController().navigate(R.id.navigation_site_detail, bundleOf("siteId" to siteId))
        }
        view.findViewById<RecyclerView>(R.id.rv_sites).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = siteAdapter
        }
        view.findViewById<View>(R.id.btn_back).setOnClickListener { findNavController().popBackStack() }
        view.findViewById<View>(R.id.btn_add).setOnClickListener {
            findNavController().navigate(R.id.navigation_add_site)
        }

        loadSites()
    }

    private fun loadSites() {
        // Tied to the view's lifecycle, so a reply that arrives after the view is gone is dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = RetrofitClient.getInstance().getBranchList()
                val res = response.body()
                // Success needs all three conditions: a 2xx HTTP code, a parsed body and status 1.
                // A parsed body with any other status shows that body's message.
                if (response.isSuccessful && res != null && res.status == 1) {
                    // A null data list clears the rows rather than keeping the old ones.
                    siteAdapter.updateData(res.data ?: emptyList())
                } else {
                    // res is null when the HTTP call failed or the body could not be parsed, and
                    // then the fixed text is shown.
                    ToastUtils.show(res?.message ?: "获取网点列表失败")
                }
            } catch (e: Exception) {
                // Exceptions thrown by the call or by parsing land here, and the toast adds the
                // exception's message.
                e.printStackTrace()
                ToastUtils.show("获取网点列表失败: ${e.message}")
            }
        }
    }
}
