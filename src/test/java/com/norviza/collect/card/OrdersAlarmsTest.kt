/*
 * Drives MainActivity under Robolectric against a fresh ApiServer from the stub package to check
 * the order management list and the alarm screen's two pages. Most expected values are fetched
 * from the stub with the same query the screen should make, so assertions follow the stub's data
 * rather than repeating it. Helpers reach the current navigation destination, wait for a pager
 * page to have a view, and read a RecyclerView's laid-out children as rows. Side effects are read
 * back from the stub's recorded restock applications and reminders.
 */
package com.norviza.collect.card

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.norviza.collect.card.TestSupport.latestToast
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.stub.ApiServer
import com.norviza.collect.card.ui.AlarmLowStockFragment
import com.norviza.collect.card.ui.AlarmTimeoutFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Order management with its status and time tabs; the alarm screen's low-stock and overdue pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class OrdersAlarmsTest {

    private lateinit var server: ApiServer
    /**
     * Set by launch rather than in setUp, so a test can replace the server before the activity
     * starts.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // startServer also points the app at this server's origin through a system property.
        server = TestSupport.startServer()
        // The operator is stored as logged in before any activity launches.
        TestSupport.loginAs(TestSupport.OPERATOR)
    }

    @After
    fun tearDown() = server.stop()

    private fun launch() { activity = TestSupport.launchMain().get() }
    private fun open(dest: Int) = TestSupport.open(activity, dest)
    private fun page(): Fragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!
    /**
     * Waits until a child fragment of type T under the current destination has a view, then
     * returns that view; reified T is what lets the is T check run at runtime.
     */
    private inline fun <reified T : Fragment> alarmPage(): View {
        waitUntil { page().childFragmentManager.fragments.any { it is T && it.view != null } }
        return page().childFragmentManager.fragments.first { it is T }.requireView()
    }
    /**
     * Only laid-out children count as rows, which is why the class asks for a very tall screen:
     * every order row must be attached for the comparisons to see it.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
    /**
     * Acts on the most recently shown alert dialog, so it must follow the click that opens it.
     */
    private fun confirm() = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    private fun serverData(path: String): JsonArray = TestSupport.serverData(server, path).asJsonArray

    @Test
    fun ordersListWhatTheServerHoldsAndEachTabNarrowsItAsTheServerDoes() {
        launch()
        open(R.id.navigation_order_management)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // type and status are captured by check, so each assignment before a call changes the
        // query; the filters stack, e.g. after the completed tab the today tab queries
        // type=1&status=2.
        var type = ""
        var status = ""
        fun check(tab: Int?) {
            tab?.let { activity.findViewById<View>(it).performClick() }
            val expected = serverData("order/list?type=$type&status=$status").map { "单号 " + it.asJsonObject["order_id"].asString }
            // Passes only once no refresh is running and the shown order numbers equal the stub's,
            // in the same order.
            waitUntil { !refresh.isRefreshing && rows(list).map { text(it, R.id.tv_order_no) } == expected }
            tab?.let { assertTrue(activity.findViewById<View>(it).isSelected) }
        }
        check(null)
        // Unfiltered, the stub holds ten orders and each is a row.
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(listOf("万达广场", "进行中", "设备: CB2024000001", "用户: 微信用户8821", "微信支付分"),
            listOf(R.id.tv_site_name, R.id.tv_status_badge, R.id.tv_device_info, R.id.tv_user_name, R.id.tv_payment_type).map { text(rows(list)[0], it) })
        // status stays 2 across the three time tabs; the all-status tab then runs with type 3, and
        // the all-time tab ends with both empty, the first query again.
        status = "1"; check(R.id.tab_status_ongoing)
        status = "2"; check(R.id.tab_status_completed)
        type = "1"; check(R.id.tab_time_today)
        type = "2"; check(R.id.tab_time_week)
        type = "3"; check(R.id.tab_time_month)
        status = ""; check(R.id.tab_status_all)
        type = ""; check(R.id.tab_time_all)
    }

    @Test
    fun alarmsOpenFromHomeOnLowStockAndARestockIsRecordedOnce() {
        launch()
        // Opened from the home screen's alarm action, the alarm screen must start on the low-stock
        // page, the pager's item 0.
        activity.findViewById<View>(R.id.tv_alarm_action).performClick()
        val low = alarmPage<AlarmLowStockFragment>()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("库存不足", "超时未还"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val list = low.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rows(list).size == 2 }
        assertEquals(listOf("万达广场1号柜", "万达广场2号柜"), rows(list).map { text(it, R.id.tvName) })
        assertEquals("2 / 6", text(rows(list)[0], R.id.tvCapacityValue))

        rows(list)[0].findViewById<View>(R.id.btnApply).performClick()
        confirm()
        waitUntil { latestToast() == "操作成功" && text(rows(list)[0], R.id.tvTip).endsWith("申请补货，等待处理") }
        // single() fails if the stub recorded none or more than one application, so exactly one
        // request reached it.
        assertEquals("CB2024000001", server.restockApplications().single()["deviceSn"])

        // The server refuses a second application for the same device; its reason is shown.
        rows(list)[0].findViewById<View>(R.id.btnApply).performClick()
        confirm()
        waitUntil { latestToast() == "操作失败: 该设备已申请补货，请勿重复提交" }
        // The count staying at one shows the refused second application kept nothing.
        assertEquals(1, server.restockApplications().size)
    }

    @Test
    fun overduePageListsOverdueOrdersAndAReminderIsRecorded() {
        launch()
        open(R.id.navigation_alarm_record)
        // The overdue list is the alarm record screen's second tab, index 1.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        val overdue = alarmPage<AlarmTimeoutFragment>()
        val list = overdue.findViewById<RecyclerView>(R.id.recyclerView)
        // Each row's device id text is expected in the stub's order/timeout order, with the prefix
        // the row shows.
        val expected = serverData("order/timeout").map { "设备ID: " + it.asJsonObject["deviceId"].asString }
        waitUntil { rows(list).map { text(it, R.id.tvDeviceId) } == expected }
        assertEquals(2, expected.size)
        assertEquals(listOf("如家酒店(国贸店)", "微信用户6654"), listOf(R.id.tvLocation, R.id.tvUserName).map { text(rows(list)[0], it) })

        rows(list)[0].findViewById<View>(R.id.btnRemind).performClick()
        confirm()
        // Success needs both the toast and the first row's status counting one reminder.
        waitUntil { latestToast() == "已提醒用户归还" && text(rows(list)[0], R.id.tvStatus).endsWith("已提醒1次") }
        assertEquals("ORD0008", server.reminders().single()["orderId"])
        // With rows present the empty label stays hidden, the reverse of the next test.
        assertEquals(View.GONE, overdue.findViewById<View>(R.id.tvEmpty).visibility)
    }

    @Test
    fun anEmptyOverdueListShowsTheEmptyLabel() {
        // The default server is stopped first, because the field is about to be overwritten and
        // tearDown would only stop the new one.
        server.stop()
        // Reads the stub's data file relative to the working directory and replaces its orders
        // with an empty array, keeping everything else.
        val data = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject.apply { add("orders", JsonArray()) }
        // The edited data goes through a temporary file that is deleted when the JVM exits.
        server = TestSupport.startServer(File.createTempFile("no-orders", ".json").apply { writeText(data.toString()); deleteOnExit() }.toPath())
        launch()
        open(R.id.navigation_alarm_record)
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        val overdue = alarmPage<AlarmTimeoutFragment>()
        waitUntil { overdue.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals(0, overdue.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
