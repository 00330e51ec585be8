/*
 * Builds a QR code bitmap in a background coroutine, shows it, and lets the user save it as a JPEG
 * into the device's shared image collection. onViewCreated pads the root for the status bar, wires
 * the back and save buttons, then starts generation. The finished bitmap is kept in qrBitmap,
 * which both the save button path and the permission callback read. On Android 10 and above saving
 * runs directly; below that it needs WRITE_EXTERNAL_STORAGE, and once the user grants it the
 * launcher callback resumes the save.
 */
package com.norviza.collect.card.ui

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.databinding.FragmentContactServiceBinding
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactServiceFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, so the fragment keeps no view
     * references while its view is gone.
     */
    private var _binding: FragmentContactServiceBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    // 定义Bitmap成员变量用于保存二维码
    private var qrBitmap: Bitmap? = null

    // 权限回调
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // When permission is granted, the save runs with whatever bitmap is stored; if
                // generation has not finished or has failed, nothing happens.
                qrBitmap?.let { saveImageToGallery(it) }
            } else {
                ToastUtils.show("需要存储权限来保存图片")
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContactServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top system-bar inset is applied; left, right and bottom keep the layout's
            // own padding, and returning insets passes them on to children.
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        setupClickListeners()
        // Runs after the listeners are set, so a save tap before generation finishes hits the null
        // check in checkPermissionAndSave and does nothing.
        generateQRCode()
    }

    private fun setupClickListeners() {
        // Back button
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // Save QR code button
        binding.btnSaveQrcode.setOnClickListener {
            checkPermissionAndSave()
        }
    }

    private fun generateQRCode() {
        // 在后台线程生成二维码
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // The coroutine is in viewLifecycleOwner's scope, so it is cancelled when the view is
            // destroyed.
            try {
                val content = "https://u.wechat.com/MockCustomerServiceData" // Mock URL
                val writer = MultiFormatWriter()
                val width = 500
                val height = 500
                // encode returns a 500×500 BitMatrix where a true cell is a dark module; encoding
                // errors throw and are caught below.
                val matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height)

                val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                // Copies the matrix one pixel at a time, 500 × 500 = 250,000 setPixel calls, black
                // for set cells and white for the rest.
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        bitmap.setPixel(x, y, if (matrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
                    }
                }
                // Stored before display so the save path can use it as soon as it exists.
                qrBitmap = bitmap // 保存Bitmap
                
                // 切换回主线程显示结果
                withContext(Dispatchers.Main) {
                    // Views may only be touched on the main thread.
                    binding.ivQrcode.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // After any failure qrBitmap stays null, so later save taps do nothing.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    ToastUtils.show("生成二维码失败")
                }
            }
        }
    }

    private fun checkPermissionAndSave() {
        // 检查是否有Bitmap
        if (qrBitmap == null) return

        // From Android 10, inserting into MediaStore needs no storage permission; earlier versions
        // require WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGallery(qrBitmap!!)
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImageToGallery(qrBitmap!!)
            } else {
                // The answer arrives in requestPermissionLauncher's callback, which saves only if
                // granted.
                requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    private fun saveImageToGallery(bitmap: android.graphics.Bitmap) {
        // The millisecond timestamp gives each save its own display name.
        val filename = "QRCode_${System.currentTimeMillis()}.jpg"
        var fos: OutputStream? = null
        var saved = false
        
        try {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // RELATIVE_PATH exists only from Android 10 and places the file under
                    // Pictures.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }

            val resolver = requireContext().contentResolver
            // insert returns null if no row can be created; saved then stays false and the failure
            // toast shows.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            if (imageUri != null) {
                fos = resolver.openOutputStream(imageUri)
                if (fos != null) {
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fos)
                    saved = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success and on exception alike, so the stream is closed on every path that
            // opened it.
            fos?.close()
        }

        if (saved) {
            ToastUtils.show("二维码已保存到相册")
        } else {
            ToastUtils.show("保存失败")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is destroyed.
        _binding = null
    }
}
