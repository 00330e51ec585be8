package com.norviza.collect.card

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import com.google.zxing.client.android.Intents
import com.norviza.collect.card.TestSupport.latestToast
import com.norviza.collect.card.TestSupport.navController
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.network.HttpConfig
import com.norviza.collect.card.location.LocationManagerUtil
import com.norviza.collect.card.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** WebViewActivity and the page's calls through LocalJavascriptInterface. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private lateinit var server: ApiServer

    @Before fun setUp() { server = TestSupport.startServer() }
    @After fun tearDown() = server.stop()

    private fun open(intent: Intent = Intent(SMApplication.instance, WebViewActivity::class.java)
        .putExtra("url", "http://127.0.0.1/h5/index.html").putExtra("isMainWebView", true)): WebViewActivity =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    private fun WebViewActivity.web(): WebView = findViewById(R.id.wvWebView)
    private fun WebViewActivity.page(): ShadowWebView = shadowOf(web())
    private fun WebViewActivity.bridge() = page().getJavascriptInterface("android") as LocalJavascriptInterface
    private fun WebViewActivity.lastJs(): String? = page().lastEvaluatedJavascript

    @Test fun loginOfH5UserOpensThePageWithTerminalAndToken() {
        val main = TestSupport.launchMain().get()
        main.findViewById<View>(R.id.tv_toggle_login_mode).performClick()
        main.findViewById<EditText>(R.id.et_phone).setText("13900139000")
        main.findViewById<EditText>(R.id.et_password).setText("h5pass88")
        main.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        main.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { main.isFinishing }
        val page = open(shadowOf(main).nextStartedActivity).page()
        assertEquals("http://127.0.0.1/h5/index.html?terminal=android&token=${UserManager.getUser()!!.token}", page.lastLoadedUrl)
    }

    @Test fun saveImageStoresTheServedImageAndTellsThePage() {
        val a = open()
        a.bridge().saveImage("${server.origin()}/files/qr.png")
        waitUntil { a.lastJs() != null }
        assertEquals("window.imageSaved({\"success\":\"保存成功\"})", a.lastJs())
        val insert = shadowOf(a.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertTrue(insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("qr_"))

        a.bridge().saveImage("")
        waitUntil { a.lastJs() == "window.imageSaved({\"error\":\"图片路径为空\"})" }
    }

    @Test fun getLocationHandsTheSystemFixToThePage() {
        LocationManagerUtil.destroy()   // the singleton may hold an earlier test's application
        shadowOf(SMApplication.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = shadowOf(SMApplication.instance.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 39.9087; longitude = 116.3975; time = System.currentTimeMillis()
        })
        val a = open()
        a.bridge().getLocation()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))   // AMap has no key here and answers nothing
        waitUntil { a.lastJs() != null }
        assertTrue(a.lastJs()!!, a.lastJs()!!.startsWith("window.onLocationReceived({\"latitude\":\"39.9087\",\"longitude\":\"116.3975\""))
    }

    @Test fun openMapStartsTheMapApp() {
        val a = open()
        a.bridge().openMap("{\"toLat\":\"39.9087\",\"toLng\":\"116.3975\",\"toName\":\"万达广场\"}")
        val map = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertTrue(map.dataString!!.startsWith("amapuri://route/plan/"))
    }

    @Test fun scanHandsTheTextToThePageAndCancelSendsNothing() {
        val a = open()
        a.bridge().scanCamera()
        shadowOf(a.mainLooper).idle()
        val scan = shadowOf(a).nextStartedActivityForResult.intent
        shadowOf(a).receiveResult(scan, Activity.RESULT_CANCELED, null)
        assertNull(a.lastJs())
        a.bridge().scanCamera()
        shadowOf(a.mainLooper).idle()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, "CB2024000001"))
        assertEquals("window.onScanReceived({\"result\":\"CB2024000001\"})", a.lastJs())
    }

    @Test fun closeAddressAndLogoffClose() {
        val a = open()
        assertFalse(a.page().webViewClient.shouldOverrideUrlLoading(a.web(), "http://127.0.0.1/h5/next.html"))
        assertTrue(a.page().webViewClient.shouldOverrideUrlLoading(a.web(), HttpConfig.CLOSE_WEB_VIEW))
        assertTrue(a.isFinishing)

        TestSupport.loginAs("{\"id\":10002,\"phone\":\"13900139000\",\"token\":\"t\",\"gender\":\"http://127.0.0.1/h5/index.html\"}")
        val b = open()
        b.bridge().logoff()
        waitUntil { b.isFinishing }
        assertNull(UserManager.getUser())
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(b).nextStartedActivity).setup().get()
        assertEquals(R.id.loginFragment, navController(main).currentDestination?.id)
    }

    @Test fun backOnTheMainPageAsksTwiceToExit() {
        val a = open()
        a.onBackPressedDispatcher.onBackPressed()
        assertFalse(a.isFinishing)
        assertEquals("再按一次退出应用", latestToast())
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
