/*
 * Drives the login screen of a logged-out MainActivity against the stub server; setUp checks the
 * activity opened on the login destination. The tests cover the code and password modes, the
 * validation toasts, the WeChat path answered through a local broadcast, and the agreement links.
 * toastAfter clears recorded toasts before clicking, so the toast it returns comes from that click
 * alone. waitForHome checks both the stored user and that login left no earlier back-stack entry.
 */
package com.norviza.collect.card

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norviza.collect.card.TestSupport.latestToast
import com.norviza.collect.card.TestSupport.navController
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.network.RetrofitClient
import com.norviza.collect.card.stub.ApiServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The login screen, from MainActivity logged out, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: ApiServer
    private lateinit var activity: MainActivity

    @Before fun setUp() {
        server = TestSupport.startServer()
        activity = TestSupport.launchMain().get()
        assertEquals(R.id.loginFragment, navController(activity).currentDestination?.id)
    }

    @After fun tearDown() = server.stop()

    private fun <T : View> v(id: Int): T = activity.findViewById(id)
    private fun type(id: Int, text: String) = v<EditText>(id).setText(text)
    private fun click(id: Int) { v<View>(id).performClick(); waitUntil { true } }
    private fun toastAfter(id: Int): String? {
        ShadowToast.reset(); click(id)
        waitUntil { latestToast() != null }
        return latestToast()
    }
    private fun waitForHome(phone: String) {
        waitUntil { navController(activity).currentDestination?.id == R.id.navigation_home }
        assertEquals(phone, UserManager.getUser()?.phone)
        // login was popped: home is the only page on the back stack
        assertEquals(null, navController(activity).previousBackStackEntry)
    }

    @Test fun codeSentToPhoneLogsInAndShowsHome() {
        type(R.id.et_phone, "13800138000")
        assertEquals("验证码已发送", toastAfter(R.id.btn_get_code))
        // The stub keeps the code it issued for each phone, so the test types the real one.
        val code = server.captcha("13800138000")
        assertNotNull(code)
        type(R.id.et_password, code!!)
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        click(R.id.btn_login)
        waitForHome("13800138000")
    }

    @Test fun passwordLoginOfH5UserOpensWebPageWithTerminalAndToken() {
        click(R.id.tv_toggle_login_mode)
        assertEquals("请输入密码", v<EditText>(R.id.et_password).hint.toString())
        assertEquals(View.GONE, v<View>(R.id.btn_get_code).visibility)
        type(R.id.et_phone, "13900139000")
        type(R.id.et_password, "h5pass88")
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        click(R.id.btn_login)
        waitUntil { activity.isFinishing }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        val token = UserManager.getUser()!!.token
        // The web page receives the terminal marker plus the token UserManager stored for the user
        // who just logged in.
        assertEquals("http://127.0.0.1/h5/index.html?terminal=android&token=$token", started.getStringExtra("url"))
        assertTrue(started.getBooleanExtra("isMainWebView", false))
        // the password never reaches the device log
        assertEquals(listOf<String>(), ShadowLog.getLogs().map { it.msg }.filter { "h5pass88" in it })
    }

    @Test fun formLoginPostsToTheUrlItIsGiven() {
        val call = CoroutineScope(Dispatchers.IO).async {
            // The assertion reads the path of the request Retrofit actually built, so it tests
            // that an absolute URL replaces the client's base path.
            RetrofitClient.getInstance().login("https://www.collect-api.example/clt/api/login", "13800138000", "123456", "")
        }
        waitUntil { call.isCompleted }
        assertEquals("/clt/api/login", runBlocking { call.await() }.raw().request.url.encodedPath)
    }

    @Test fun mistakesGiveTheirToasts() {
        assertEquals("请输入手机号", toastAfter(R.id.btn_get_code))
        type(R.id.et_phone, "13800138000")
        type(R.id.et_password, "000000")
        // The agreement check comes before the code is verified, so the wrong code only gives its
        // own toast once the box is ticked.
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", toastAfter(R.id.btn_login))
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        assertEquals("验证码错误", toastAfter(R.id.btn_login))
        click(R.id.tv_toggle_login_mode)
        type(R.id.et_password, "")
        // In password mode an empty password gives the toast asking for both fields.
        assertEquals("请输入手机号和密码/验证码", toastAfter(R.id.btn_login))
        type(R.id.et_password, "wrong")
        assertEquals("密码错误", toastAfter(R.id.btn_login))
        // After every failure no user is stored and the screen stays on login.
        assertEquals(null, UserManager.getUser())
        assertEquals(R.id.loginFragment, navController(activity).currentDestination?.id)
    }

    @Test fun wechatAbsentThenPresentLogsInWithTheCode() {
        assertEquals("您的设备未安装微信客户端", toastAfter(R.id.login_wechat_login))

        TestSupport.installWeChat()
        ShadowToast.reset()
        click(R.id.login_wechat_login)
        // No toast here means the app found WeChat and started an activity in its package instead.
        assertEquals(null, latestToast())
        val req = shadowOf(activity).nextStartedActivity
        assertEquals("com.tencent.mm", req?.component?.packageName)

        // WeChat's answer, as WXEntryActivity relays it.
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent("login").putExtra("result", "wx-auth-code"))
        // The relayed code is exchanged for a login of the stub's user with this phone.
        waitForHome("13800138000")
    }

    @Test fun agreementLinksOpenTheBrowser() {
        val tv = v<TextView>(R.id.tv_agreement)
        val spans = (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java)
        // Each span's onClick starts one VIEW intent, and nextStartedActivity removes it from the
        // queue, so each span's URL is collected in span order.
        val urls = spans.map {
            it.onClick(tv)
            shadowOf(activity).nextStartedActivity.also { i -> assertEquals(Intent.ACTION_VIEW, i.action) }.dataString
        }
        assertEquals(listOf("https://www.app.example/register_policy.html", "https://www.app.example/privacy_policy.html"), urls)
    }
}
