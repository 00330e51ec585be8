/*
 * Collects a new site's details and sends them through AddSiteViewModel. Region, device type and
 * picked image are held in fragment fields rather than views, so onViewCreated restores them onto
 * a recreated view. A region comes from a RegionPickerFragment dialog, and an image chosen in the
 * system content picker is copied into a cache file. submit checks the required fields before
 * calling submitSite. The view model's loading state disables the submit button, and its result
 * either closes the screen or shows the error message.
 */
package com.norviza.collect.card.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import java.io.File

/**
 * Form for a new branch. The region comes from RegionPickerFragment and the picture from the
 * system picker, copied into the cache so it can be sent as a file part.
 */
class AddSiteFragment : Fragment() {

    private val viewModel: AddSiteViewModel by viewModels()

    /**
     * Empty means no region has been picked yet, and submit refuses to send in that case.
     */
    private var region = ""
    /**
     * Defaults to the fast type. The updateType call in onViewCreated marks it selected on first
     * display.
     */
    private var deviceType = DEVICE_TYPE_FAST
    /**
     * Stays null until a picture has been copied, and is passed to submitSite as null if none was.
     */
    private var imageFile: File? = null

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // A cancelled picker returns null and keeps any earlier picture.
        if (uri != null) onImagePicked(uri)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_add_site, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvRegion = view.findViewById<TextView>(R.id.tv_region)
        // An empty region keeps the layout's own placeholder text.
        if (region.isNotEmpty()) tvRegion.text = region
        view.findViewById<View>(R.id.container_region).setOnClickListener {
            val picker = RegionPickerFragment()
            picker.onRegionSelected = { picked ->
                region = picked
                tvRegion.text = picked
            }
            picker.show(childFragmentManager, "RegionPicker")
        }

        val tvFast = view.findViewById<TextView>(R.id.tv_type_fast)
        val tvNormal = view.findViewById<TextView>(R.id.tv_type_normal)
        // deviceType is always one of the two constants, so exactly one label is selected after
        // each call.
        val updateType = {
            tvFast.isSelected = deviceType == DEVICE_TYPE_FAST
            tvNormal.isSelected = deviceType == DEVICE_TYPE_NORMAL
        }
        tvFast.setOnClickListener { deviceType = DEVICE_TYPE_FAST; updateType() }
        tvNormal.setOnClickListener { deviceType = DEVICE_TYPE_NORMAL; updateType() }
        updateType()

        view.findViewById<View>(R.id.iv_add_image).setOnClickListener { pickImage.launch("image/*") }
        view.findViewById<View>(R.id.btn_back).setOnClickListener { findNavController().popBackStack() }
        view.findViewById<View>(R.id.btn_submit).setOnClickListener { submit(view) }

        // A disabled button stops a second tap from sending the form again while a request is
        // running.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            view.findViewById<View>(R.id.btn_submit).isEnabled = !loading
        }
        viewModel.submitResult.observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                ToastUtils.show("网点添加成功")
                findNavController().popBackStack()
            }.onFailure { e ->
                ToastUtils.show(e.message ?: "提交失败")
            }
        }
    }

    private fun submit(view: View) {
        // Trimming makes a field of only spaces count as empty. A name of "  " becomes "" and
        // triggers the name prompt.
        val text = { id: Int -> view.findViewById<EditText>(id).text.toString().trim() }
        val name = text(R.id.et_name)
        val address = text(R.id.et_address)
        // Checked before any request, in the order the fields appear.
        when {
            name.isEmpty() -> ToastUtils.show("请输入网点名称")
            region.isEmpty() -> ToastUtils.show("请选择所在地区")
            address.isEmpty() -> ToastUtils.show("请输入详细地址")
            else -> viewModel.submitSite(
                name, text(R.id.et_hours), text(R.id.et_phone), region, address,
                deviceType, text(R.id.et_device_count), imageFile
            )
        }
    }

    private fun onImagePicked(uri: Uri) {
        try {
            // The timestamp gives each pick a new file name, so an earlier picture's file is not
            // overwritten.
            val file = File(requireContext().cacheDir, "site_image_${System.currentTimeMillis()}.jpg")
            // If the resolver returns no stream, the safe call yields null and the elvis returns
            // early. No file is written in that case, and imageFile keeps its earlier value.
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return
            // Set only after the copy has finished, so a failed copy never replaces an earlier
            // picture.
            imageFile = file
            // view is null if the picker returns after the view was destroyed. The file is kept
            // and the preview is skipped.
            view?.findViewById<ImageView>(R.id.iv_add_image)?.setImageURI(Uri.fromFile(file))
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("图片读取失败")
        }
    }

    companion object {
        private const val DEVICE_TYPE_FAST = 1
        private const val DEVICE_TYPE_NORMAL = 2
    }
}
