/*
 * Hosts an H5 page in a WebView and serves the native requests it makes through window.android:
 * LocalJavascriptInterface calls this activity's JavascriptCallback methods, and results return to
 * the page by evaluating window.onScanReceived or window.onLocationReceived. Those callbacks may
 * arrive off the main thread, so each one posts its UI work with runOnUiThread. Back navigation
 * walks the WebView history first. A page opened as the main page exits only on a second press
 * within two seconds. Location uses LocationManagerUtil with a 10-second fallback timer on
 * locationHandler, which onDestroy clears along with the loading dialog and the WebView.
 */
package com.norviza.collect.card

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.location.AMapLocation
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.norviza.collect.card.data.model.LocationData
import com.norviza.collect.card.data.network.HttpConfig
import com.norviza.collect.card.databinding.ActivityWebViewBinding
import com.norviza.collect.card.location.LocationCallback
import com.norviza.collect.card.location.LocationManagerUtil
import com.norviza.collect.card.utils.LogUtil
import org.json.JSONObject

/**
 * 展示H5页面，页面通过名为"android"的LocalJavascriptInterface调用原生能力。
 * extras: url 页面地址，from 页面来源标记，isMainWebView 是否为登录后的主页面（返回到首页时两次返回退出）
 */
class WebViewActivity : AppCompatActivity(), JavascriptCallback {

    /**
     * Assigned first in onCreate, before any listener, launcher result or page callback can read
     * it.
     */
    private lateinit var binding: ActivityWebViewBinding
    /**
     * Only matters once the WebView has no history left; false finishes on back, true needs the
     * double press.
     */
    private var isMainWebView = false
    //用于记录用户上次按返回键的时间
    private var lastBackPressTime: Long = 0
    /**
     * Built on the first show request in onLoading and reused for every later one.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Carries only the location fallback timer, so onDestroy can drop everything with
     * removeCallbacksAndMessages(null).
     */
    private val locationHandler = Handler(Looper.getMainLooper())

    // 扫码结果回传页面，取消扫码时contents为空，不回传
    private val scanLauncher = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let {
            // JSONObject.put escapes the scanned text, so contents ABC becomes
            // window.onScanReceived({"result":"ABC"}), a valid object literal even when the code
            // holds quotes.
            binding.wvWebView.evaluateJavascript("window.onScanReceived(${JSONObject().put("result", it)})", null)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An absent extra gives false, the ordinary single-press back behaviour.
        isMainWebView = intent.getBooleanExtra("isMainWebView", false)

        // 标题栏：返回先回退页面历史，无历史则关闭；关闭直接关闭
        binding.webTitle.titleBackBtu.setOnClickListener {
            if (binding.wvWebView.canGoBack()) binding.wvWebView.goBack() else finish()
        }
        binding.webTitle.titleCloseBtn.setOnClickListener { finish() }

        val webView = binding.wvWebView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The same activity is passed twice: once as context and once as the JavascriptCallback
        // that receives the page's calls.
        webView.addJavascriptInterface(LocalJavascriptInterface(this, this), "android")
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // 页面跳转到关闭地址时关闭本页
                if (url != null && (url.startsWith(HttpConfig.CLOSE_WEB_VIEW) || url.startsWith(HttpConfig.CLOSE_WEB_VIEW1))) {
                    // Finishing here returns true, so the WebView does not go on to load the close
                    // address.
                    finish()
                    return true
                }
                // Every other URL loads inside this WebView.
                return false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.pbWebView.progress = newProgress
                // E.g. progress 60 keeps the bar shown, and 100 hides it.
                binding.pbWebView.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                binding.webTitle.titleNameTv.text = title
            }
        }
        // With no url extra an empty string is loaded.
        webView.loadUrl(intent.getStringExtra("url") ?: "")

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Order matters: history first, then a plain page finishes, and only the main page
                // reaches the two-press check.
                when {
                    binding.wvWebView.canGoBack() -> binding.wvWebView.goBack()
                    !isMainWebView -> finish()
                    // 主页面：两秒内再次按返回键则退出App
                    System.currentTimeMillis() - lastBackPressTime < 2000 -> {
                        // LocationManagerUtil is torn down only on this exit path from the main
                        // page.
                        LocationManagerUtil.destroy()
                        finish()
                    }
                    else -> {
                        // E.g. presses at 5000 ms and 6500 ms exit (1500 < 2000); presses at 5000
                        // ms and 7500 ms only re-arm the timer and show the hint again.
                        lastBackPressTime = System.currentTimeMillis()
                        ToastUtils.show("再按一次退出应用")
                    }
                }
            }
        })
    }

    // 以下回调由JS线程调用，界面操作切回主线程

    override fun onScanCamera() {
        runOnUiThread {
            // Scans QR codes only, without a beep; the text comes back through scanLauncher.
            scanLauncher.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).setPrompt("请将二维码放入框内").setBeepEnabled(false))
        }
    }

    override fun onGetLocation() {
        runOnUiThread {
            // On grant, location starts; on denial, only a toast is shown and the page gets no
            // reply.
            SMApplication.instance.checkPermission(this, arrayListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), {
                startLocation()
            }, {
                ToastUtils.show("定位权限被拒绝")
            })
        }
    }

    // 先用高德定位，高德给出null或在其网络超时(10秒)内未回调时改用系统定位；得到定位后回传页面
    private fun startLocation() {
        val locationUtil = LocationManagerUtil.getInstance(this)
        // removeCallbacks matches this exact Runnable instance, so the object posted below must be
        // the one removed in the callback.
        val fallback = Runnable { locationUtil.startSystemLocation() }
        locationUtil.setLocationListener(object : LocationCallback {
            override fun onLocationChanged(location: AMapLocation?) {
                // Any callback cancels the pending timer, so the system fallback is not started a
                // second time by the timeout.
                locationHandler.removeCallbacks(fallback)
                if (location == null) {
                    // The listener stays set, so a later non-null location still arrives in this
                    // callback.
                    locationUtil.startSystemLocation()
                    return
                }
                // The listener is detached and updates are stopped before the result is reported.
                locationUtil.setLocationListener(null)
                locationUtil.stopLocation()
                runOnUiThread {
                    // A failed fix shows the SDK's error text and sends nothing to the page.
                    if (location.errorCode != AMapLocation.LOCATION_SUCCESS) {
                        ToastUtils.show(location.errorInfo)
                    } else {
                        // Coordinates go out as strings; a missing city or address becomes an
                        // empty string.
                        val data = LocationData(location.latitude.toString(), location.longitude.toString(),
                            location.city ?: "", location.address ?: "")
                        binding.wvWebView.evaluateJavascript("window.onLocationReceived(${Gson().toJson(data)})", null)
                    }
                }
            }
        })
        locationUtil.startLocation()
        // The timer is armed after the request starts and fires after 10_000 ms unless a callback
        // removes it first.
        locationHandler.postDelayed(fallback, 10_000)
    }

    override fun onAdvert(id: Long) {
        // 本应用没有广告服务，只记录页面上报的广告id
        LogUtil.e("WebViewActivity", "advert id: $id")
    }

    // msg为"0"、"false"或空时隐藏加载框，否则显示
    override fun onLoading(msg: String) {
        runOnUiThread {
            // The match is exact, so "False" or " 0" would show the dialog.
            if (msg.isEmpty() || msg == "0" || msg == "false") {
                loadingDialog?.dismiss()
            } else {
                if (loadingDialog == null) {
                    // Not cancelable, so only a later hide call from the page or onDestroy removes
                    // it.
                    loadingDialog = AlertDialog.Builder(this).setView(ProgressBar(this)).setCancelable(false).create()
                }
                loadingDialog?.show()
            }
        }
    }

    override fun onCloseStatus(status: String) {
        runOnUiThread {
            if (status == "logoff") {
                // logoff()已清除用户，MainActivity随即显示登录页
                startActivity(Intent(this, MainActivity::class.java))
            }
            // Every status finishes this page; only "logoff" opens MainActivity first.
            finish()
        }
    }

    override fun onJsCallback(key: String, message: String) {
        runOnUiThread {
            // Keys other than TOAST and EVAL_JS are ignored.
            when (key) {
                "TOAST" -> ToastUtils.show(message)
                "EVAL_JS" -> binding.wvWebView.evaluateJavascript(message, null)
            }
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed and the fallback timer dropped before the WebView is destroyed,
        // then the superclass runs last.
        loadingDialog?.dismiss()
        locationHandler.removeCallbacksAndMessages(null)
        binding.wvWebView.destroy()
        super.onDestroy()
    }
}
