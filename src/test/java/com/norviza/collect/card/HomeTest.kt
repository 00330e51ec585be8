/*
 * Checks the home dashboard. Each test starts the stub server, and launch logs in a user, starts
 * MainActivity and asserts it opened on home. Expected figures come from the server's own
 * home/getStatistics response. bars() reads the values the device-monitoring chart plots, so the
 * chart is compared with the response's daily series. The last test points the app at an address
 * nothing serves, to check the error toast and the placeholders left on screen.
 */
package com.norviza.collect.card

import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.norviza.collect.card.TestSupport.latestToast
import com.norviza.collect.card.TestSupport.navController
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The home dashboard, logged in, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: ApiServer
    private lateinit var activity: MainActivity

    @Before fun setUp() {
        server = TestSupport.startServer()
    }

    @After fun tearDown() = server.stop()

    private fun launch(user: String) {
        TestSupport.loginAs(user)
        activity = TestSupport.launchMain().get()
        assertEquals(R.id.navigation_home, navController(activity).currentDestination?.id)
    }
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun bars() = activity.findViewById<BarChart>(R.id.chart_device_monitoring).getValues()

    @Test fun showsNameAndTheServersFiguresWithOneBarPerDay() {
        launch(TestSupport.OPERATOR)
        // The count shows "--" until the statistics response has been applied.
        waitUntil { text(R.id.tv_online_devices_count) != "--" }
        val home = TestSupport.serverData(server, "home/getStatistics").asJsonObject
        assertEquals("你好，", text(R.id.tv_welcome_greeting))
        assertEquals("张运营", text(R.id.tv_welcome_name))
        assertEquals(home["deviceCount"].asString, text(R.id.tv_online_devices_count))
        assertEquals("在线率 " + home["deviceLineRate"].asString, text(R.id.tv_offline_devices_suffix))
        assertEquals(home["todayOrderCount"].asString, text(R.id.tv_pending_orders_count))
        assertEquals("较昨日 " + home["compareYesterdayCount"].asString, text(R.id.tv_completed_orders_suffix))
        assertEquals(home["deviceDynamic"].asJsonArray.map { it.asFloat }, bars())
        // deviceDynamic maps one to one onto bars, so the stub's seven entries give seven bars.
        assertEquals(7, bars().size)
    }

    @Test fun quickActionsOpenTheirScreens() {
        launch(TestSupport.OPERATOR)
        val nav = navController(activity)
        for ((action, screen) in listOf(
            R.id.tv_alarm_action to R.id.navigation_alarm_record,
            R.id.tv_store_action to R.id.navigation_site_management,
            R.id.tv_build_action to R.id.navigation_fault_handling,
            R.id.tv_settings_action to R.id.navigation_settings,
        )) {
            waitUntil { activity.findViewById<View>(action) != null }
            activity.findViewById<View>(action).performClick()
            waitUntil { nav.currentDestination?.id == screen }
            // Popping back and asserting home makes each quick action start from the dashboard.
            nav.popBackStack()
            assertEquals(R.id.navigation_home, nav.currentDestination?.id)
        }
    }

    @Test fun unreachableServerToastsItsErrorAndNamelessUserShowsPhone() {
        // Nothing is expected to listen on loopback port 1, so the statistics request fails and
        // its error text names that address.
        System.setProperty("collect.api.origin", "http://127.0.0.1:1")
        ShadowToast.reset()
        // This stored user has no name, so the welcome line falls back to the phone number.
        launch("""{"id":10001,"phone":"13800138000","token":"t"}""")
        waitUntil { latestToast() != null }
        assertTrue(latestToast(), latestToast()!!.contains("127.0.0.1:1"))
        assertEquals("13800138000", text(R.id.tv_welcome_name))
        assertEquals("--", text(R.id.tv_online_devices_count))
        // A failed request leaves the chart with no bars at all.
        assertTrue(bars().isEmpty())
    }
}
