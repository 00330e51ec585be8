/*
 * Checks how MainActivity routes at start-up and handles back. A stored user lands on home with
 * the bottom bar shown, and a user whose gender field holds an address is sent to the web view.
 * After a fresh login, switching tabs must not stack destinations. Each test starts the stub
 * server and stops it afterwards.
 */
package com.norviza.collect.card

import android.view.View
import android.widget.EditText
import com.norviza.collect.card.TestSupport.latestToast
import com.norviza.collect.card.TestSupport.launchMain
import com.norviza.collect.card.TestSupport.loginAs
import com.norviza.collect.card.TestSupport.navController
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var server: ApiServer

    @Before fun setUp() { server = TestSupport.startServer() }
    @After fun tearDown() = server.stop()

    @Test
    fun loggedInStartLandsOnHomeWithTheBarAndBackTwiceExits() {
        loginAs(TestSupport.OPERATOR)
        val main = launchMain().get()
        assertEquals(R.id.navigation_home, navController(main).currentDestination?.id)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.nav_view).visibility)

        // The first back press only shows the toast and keeps the activity; the second one
        // finishes it.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出应用", latestToast())
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun userWithAnAddressInGenderGoesToTheWebPage() {
        loginAs("""{"phone":"13900139000","token":"t","gender":"http://127.0.0.1/h5/index.html?a=1"}""")
        val main = launchMain().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        // The address already has a query, so terminal=android is appended with an ampersand.
        assertEquals("http://127.0.0.1/h5/index.html?a=1&terminal=android", next.getStringExtra("url"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun afterALoginTheTabsDoNotPileUpAndBackLeavesFromHome() {
        val main = launchMain().get()
        val nav = navController(main)
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        assertEquals(View.GONE, main.findViewById<View>(R.id.nav_view).visibility)

        main.findViewById<View>(R.id.tv_toggle_login_mode).performClick()
        main.findViewById<EditText>(R.id.et_phone).setText("13800138000")
        main.findViewById<EditText>(R.id.et_password).setText("123456")
        // Clicking the checkbox toggles it from unchecked to checked.
        main.findViewById<View>(R.id.cb_agreement).performClick()
        main.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { nav.currentDestination?.id == R.id.navigation_home }

        for (tab in listOf(R.id.navigation_data, R.id.navigation_profile, R.id.navigation_home)) {
            main.findViewById<View>(tab).performClick()
            waitUntil { nav.currentDestination?.id == tab }
        }
        // After three tab switches home has no previous entry, so each tab replaced the last
        // rather than stacking on it.
        assertNull(nav.previousBackStackEntry)
        main.onBackPressedDispatcher.onBackPressed()
        // From home the first press warns and the second leaves.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
