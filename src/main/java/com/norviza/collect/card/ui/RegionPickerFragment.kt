/*
 * Runs a three-step region picker in a bottom sheet. It shows provinces first, then the chosen
 * province's children, then the chosen city's children, all through one RegionAdapter whose list
 * is swapped as the step changes. currentLevel and the three selected fields are the shared state.
 * handleSelection moves forward and clears deeper choices, the tab listeners move back, and
 * updateTabs redraws the tab row from that state after every change. A pick at the last step joins
 * the three names, hands them to onRegionSelected and dismisses the sheet.
 */
package com.norviza.collect.card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norviza.collect.card.R
import com.norviza.collect.card.data.model.Region
import com.norviza.collect.card.data.model.RegionDataSource
import com.norviza.collect.card.databinding.FragmentRegionPickerBinding

class RegionPickerFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentRegionPickerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val provinces = RegionDataSource.data
    private var selectedProvince: Region? = null
    private var selectedCity: Region? = null
    private var selectedDistrict: Region? = null

    /**
     * Set by the caller before the sheet is used; if left null, a completed pick is dropped but
     * the sheet still dismisses.
     */
    var onRegionSelected: ((String) -> Unit)? = null

    /**
     * Decides which list the adapter shows and which selected field handleSelection writes; only
     * 0, 1 and 2 are handled.
     */
    private var currentLevel = 0 // 0: Province, 1: City, 2: District

    private lateinit var adapter: RegionAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegionPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be created first, because showProvinces calls setData on the lateinit
        // adapter.
        setupRecyclerView()
        setupListeners()
        updateTabs()
        showProvinces()
    }

    private fun setupRecyclerView() {
        adapter = RegionAdapter { region ->
            handleSelection(region)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener { dismiss() }
        
        binding.tabProvince.setOnClickListener { 
            // Clicking the tab of the current level does nothing, so the list is not reset
            // needlessly.
            if (currentLevel != 0) {
                currentLevel = 0
                updateTabs()
                showProvinces()
            }
        }
        binding.tabCity.setOnClickListener {
             // The city tab only works once a province is chosen; moving back keeps deeper picks
             // until a new pick at a higher level clears them.
             if (currentLevel != 1 && selectedProvince != null) {
                currentLevel = 1
                updateTabs()
                showCities()
            }
        }
        binding.tabDistrict.setOnClickListener {
             if (currentLevel != 2 && selectedCity != null) {
                currentLevel = 2
                updateTabs()
                showDistricts()
            }
        }
    }

    /**
     * Each pick at level 0 or 1 clears every deeper choice, because a new province or city makes
     * the old children invalid, then advances one level.
     */
    private fun handleSelection(region: Region) {
        when (currentLevel) {
            0 -> {
                selectedProvince = region
                selectedCity = null
                selectedDistrict = null
                currentLevel = 1
                updateTabs()
                showCities()
            }
            1 -> {
                selectedCity = region
                selectedDistrict = null
                currentLevel = 2
                updateTabs()
                showDistricts()
            }
            2 -> {
                // The level stays at 2, so the tabs redraw with the district name just before the
                // sheet closes.
                selectedDistrict = region
                updateTabs()
                onCompletion()
            }
        }
    }

    private fun showProvinces() {
        adapter.setData(provinces)
    }

    private fun showCities() {
        // With no province chosen, the adapter keeps its current list.
        selectedProvince?.let {
            adapter.setData(it.children)
        }
    }

    private fun showDistricts() {
        selectedCity?.let {
            adapter.setData(it.children)
        }
    }

    private fun onCompletion() {
        // The three names are joined with single spaces, province first and district last.
        val result = "${selectedProvince?.name} ${selectedCity?.name} ${selectedDistrict?.name}"
        onRegionSelected?.invoke(result)
        dismiss()
    }

    private fun updateTabs() {
        // A level with no pick shows the placeholder text, and the active level's tab gets the
        // highlight colour.
        binding.tabProvince.text = selectedProvince?.name ?: "请选择"
        binding.tabProvince.setTextColor(if (currentLevel == 0) android.graphics.Color.parseColor("#FF4081") else android.graphics.Color.BLACK)
        binding.tabProvince.visibility = View.VISIBLE

        // The city tab appears only after a province is chosen, and the district tab only after a
        // city, so the tabs never show more levels than the user has reached.
        if (selectedProvince != null) {
            binding.tabCity.visibility = View.VISIBLE
            binding.tabCity.text = selectedCity?.name ?: "请选择"
            binding.tabCity.setTextColor(if (currentLevel == 1) android.graphics.Color.parseColor("#FF4081") else android.graphics.Color.BLACK)
        } else {
            binding.tabCity.visibility = View.GONE
        }

        if (selectedCity != null) {
            binding.tabDistrict.visibility = View.VISIBLE
            binding.tabDistrict.text = selectedDistrict?.name ?: "请选择"
            binding.tabDistrict.setTextColor(if (currentLevel == 2) android.graphics.Color.parseColor("#FF4081") else android.graphics.Color.BLACK)
        } else {
            binding.tabDistrict.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the sheet does not keep the destroyed view alive.
        _binding = null
    }

    class RegionAdapter(private val onItemClick: (Region) -> Unit) : RecyclerView.Adapter<RegionAdapter.ViewHolder>() {
        private var items: List<Region> = emptyList()

        /**
         * Replaces the whole list and redraws every row, with no per-item diff.
         */
        fun setData(newItems: List<Region>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_region_list, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item, onItemClick)
        }

        override fun getItemCount() = items.size

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvName: TextView = itemView.findViewById(R.id.tv_region_name)

            fun bind(region: Region, onItemClick: (Region) -> Unit) {
                tvName.text = region.name
                // The listener is set again on every bind, so a recycled row reports the region it
                // now shows.
                itemView.setOnClickListener { onItemClick(region) }
            }
        }
    }
}
