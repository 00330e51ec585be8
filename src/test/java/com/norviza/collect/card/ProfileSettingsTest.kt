/*
 * Checks the profile and settings screens and the change-password and delete-account sheets
 * against the stub server, with the operator logged in and MainActivity running before each test.
 * Screens are reached through the NavController directly, and a test goes on once a known view
 * exists or the latest dialog shows. Form outcomes are read from toasts; after a password change
 * or account deletion the test logs out and uses the real login form to see what the stub now
 * accepts.
 */
package com.norviza.collect.card

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.norviza.collect.card.TestSupport.latestDialogView
import com.norviza.collect.card.TestSupport.latestToast
import com.norviza.collect.card.TestSupport.navController
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Profile, settings, the change-password and delete-account sheets, logout. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {
    private lateinit var server: ApiServer
    private lateinit var activity: MainActivity
    /**
     * A getter, so every use looks the controller up again from the current activity.
     */
    private val nav get() = navController(activity)

    @Before fun setUp() {
        server = TestSupport.startServer()
        TestSupport.loginAs(TestSupport.OPERATOR)
        activity = TestSupport.launchMain().get()
    }

    @After fun tearDown() = server.stop()

    private fun <T : View> v(id: Int): T = activity.findViewById(id)
    /**
     * Finds views in whichever dialog was shown last, so it reaches a sheet only while that sheet
     * is the latest dialog.
     */
    private fun <T : View> d(id: Int): T = latestDialogView().findViewById(id)
    private fun toastAfter(view: View): String? {
        // Clearing recorded toasts first keeps a toast from an earlier step from ending the wait;
        // if no toast comes, waitUntil throws after its timeout.
        ShadowToast.reset(); view.performClick()
        waitUntil { latestToast() != null }
        return latestToast()
    }
    private fun open(dest: Int, viewId: Int) {
        nav.navigate(dest)
        // Waits for a view of the target screen rather than the destination id, so its layout is
        // in place before the test touches it.
        waitUntil { activity.findViewById<View>(viewId) != null }
    }
    private fun openSheet(button: Int) {
        v<View>(button).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
    private fun landsOnLoginLoggedOut() {
        waitUntil { nav.currentDestination?.id == R.id.loginFragment }
        assertNull(UserManager.getUser())
        // No previous entry means the login screen is alone on the back stack.
        assertNull(nav.previousBackStackEntry)
    }
    /** Password login on the login screen; the toast it gives. */
    private fun passwordLogin(phone: String, password: String): String? {
        // Switches to password mode only while the password field lacks that mode's hint, so
        // repeated calls never toggle it back.
        if (v<EditText>(R.id.et_password).hint != "请输入密码") v<View>(R.id.tv_toggle_login_mode).performClick()
        v<EditText>(R.id.et_phone).setText(phone)
        v<EditText>(R.id.et_password).setText(password)
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        return toastAfter(v(R.id.btn_login))
    }

    @Test fun profileShowsNameAndServerFiguresAndEachRowOpensItsScreen() {
        val json = URL(server.origin() + "/exa/api/v1/center/getStatistics").openConnection()
            .apply { setRequestProperty("terminal", "android") }.getInputStream().reader().readText()
        val stats = JsonParser.parseString(json).asJsonObject["data"].asJsonObject
        // The three figures are expected in this key order on tv_count_1, tv_count_2 and
        // tv_count_3.
        val expected = listOf("siteTotalCount", "activeDeviceCount", "runningOrderCount").map { stats[it].asString }

        open(R.id.navigation_profile, R.id.menu_system_settings)
        val counts = listOf(R.id.tv_count_1, R.id.tv_count_2, R.id.tv_count_3)
        waitUntil { counts.map { v<TextView>(it).text.toString() } == expected }
        assertEquals("张运营", v<TextView>(R.id.tv_username).text.toString())

        mapOf(
            R.id.menu_network_mgmt to R.id.navigation_site_management,
            R.id.menu_device_mgmt to R.id.navigation_device,
            R.id.menu_order_mgmt to R.id.navigation_order_management,
            R.id.menu_device_data to R.id.navigation_device_data_report,
            R.id.menu_contact_service to R.id.navigation_contact_service,
            R.id.menu_system_settings to R.id.navigation_settings,
        ).forEach { (row, dest) ->
            v<View>(row).performClick()
            waitUntil { nav.currentDestination?.id == dest }
            // After each row the test pops back and waits until the profile is current and the
            // row's view exists again, so the next click finds a fresh view; mapOf keeps the
            // listed order.
            nav.popBackStack()
            waitUntil { nav.currentDestination?.id == R.id.navigation_profile && activity.findViewById<View>(row) != null }
        }
    }

    @Test fun settingsShowsUserAndVersionAndBackReturns() {
        open(R.id.navigation_profile, R.id.menu_system_settings)
        v<View>(R.id.menu_system_settings).performClick()
        waitUntil { activity.findViewById<View>(R.id.settings_app_version_tv) != null }
        assertEquals("张运营", v<TextView>(R.id.settings_username_tv).text.toString())
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        // The installed version name is pinned so the settings text is compared with a known
        // value.
        assertEquals("1.0.0", version)
        assertEquals(version, v<TextView>(R.id.settings_app_version_tv).text.toString())
        v<View>(R.id.btn_back).performClick()
        waitUntil { nav.currentDestination?.id == R.id.navigation_profile }
    }

    @Test fun changedPasswordLogsInAfterLogoutAndOldOneIsRefused() {
        open(R.id.navigation_settings, R.id.btn_logout)
        openSheet(R.id.btn_change_password)
        fun fill(old: String, new: String, confirm: String) {
            d<EditText>(R.id.et_old_password).setText(old)
            d<EditText>(R.id.et_new_password).setText(new)
            d<EditText>(R.id.et_confirm_password).setText(confirm)
        }
        // The four fills run from a missing new password, to a mismatched confirmation, to a wrong
        // old password, to a valid change, each toast checked in turn.
        fill("123456", "", "")
        assertEquals("请输入新密码", toastAfter(d(R.id.btn_confirm_change)))
        fill("123456", "newpass1", "newpass2")
        assertEquals("两次输入的新密码不一致", toastAfter(d(R.id.btn_confirm_change)))
        fill("654321", "newpass1", "newpass1")
        assertEquals("原密码错误", toastAfter(d(R.id.btn_confirm_change)))
        fill("123456", "newpass1", "newpass1")
        assertEquals("密码修改成功", toastAfter(d(R.id.btn_confirm_change)))
        // The sheet closes only after the successful change.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false }

        v<View>(R.id.btn_logout).performClick()
        landsOnLoginLoggedOut()
        // The stub kept the change: the old password is now refused, and the new one logs in and
        // reaches home.
        assertEquals("密码错误", passwordLogin("13800138000", "123456"))
        assertEquals("登录成功", passwordLogin("13800138000", "newpass1"))
        waitUntil { nav.currentDestination?.id == R.id.navigation_home }
    }

    @Test fun accountDeletedWithTheSentCodeLogsOutAndCannotLogIn() {
        open(R.id.navigation_settings, R.id.btn_logout)
        openSheet(R.id.btn_delete_account)
        assertEquals("请输入验证码", toastAfter(d(R.id.btn_confirm_delete)))
        assertEquals("验证码已发送", toastAfter(d(R.id.btn_send_code)))
        val code = server.captcha("13800138000")!!
        // Choosing by comparison guarantees the typed code differs from the sent one, e.g. a sent
        // 000000 gets 111111.
        d<EditText>(R.id.et_code).setText(if (code == "000000") "111111" else "000000")
        assertEquals("验证码错误", toastAfter(d(R.id.btn_confirm_delete)))
        // A wrong code leaves the user stored, so nothing was deleted.
        assertEquals("13800138000", UserManager.getUser()?.phone)

        d<EditText>(R.id.et_code).setText(code)
        assertEquals("账户已注销", toastAfter(d(R.id.btn_confirm_delete)))
        landsOnLoginLoggedOut()
        // After deletion the same credentials get the account-missing answer.
        assertEquals("账号不存在", passwordLogin("13800138000", "123456"))
    }
}
