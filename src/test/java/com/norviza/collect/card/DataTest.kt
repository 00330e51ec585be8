/*
 * Exercises the data tab against the stub ApiServer. setUp logs in as the operator, launches
 * MainActivity, navigates to the data tab and waits for the yesterday button before any test
 * touches the views. Expected figures are read from the server through serverData rather than
 * written into the test, so the assertions follow whatever the stub returns. Small helpers wrap
 * view lookup, clicking and tab switching. A recording Canvas lets the donut chart be checked by
 * the sweeps and colours it draws rather than by its pixels.
 */
package com.norviza.collect.card

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.SegmentTabLayout
import com.norviza.collect.card.TestSupport.navController
import com.norviza.collect.card.TestSupport.serverData
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.stub.ApiServer
import com.norviza.collect.card.ui.widget.DonutView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The data tab and its three pages, logged in, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    private lateinit var server: ApiServer
    private lateinit var activity: MainActivity

    @Before fun setUp() {
        server = TestSupport.startServer()
        TestSupport.loginAs(TestSupport.OPERATOR)
        activity = TestSupport.launchMain().get()
        navController(activity).navigate(R.id.navigation_data)
        waitUntil { activity.findViewById<View>(R.id.btn_yesterday) != null }
    }

    @After fun tearDown() = server.stop()

    /**
     * The return type is inferred at the call site, so v<TextView>(id) needs no cast; there is no
     * waiting here, so the view must already exist.
     */
    private fun <T : View> v(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * Waiting first lets a click reach a button on a page the pager has not built yet.
     */
    private fun click(id: Int) { waitUntil { activity.findViewById<View>(id) != null }; v<View>(id).performClick() }
    private fun tab(position: Int) {
        // the tab itself (its title's grandparent) takes the click, as a tap on it would
        (v<SegmentTabLayout>(R.id.segment_tab_layout).getTitleView(position).parent.parent as View).performClick()
        // Returning only once the pager reports the new position keeps later lookups from reading
        // the previous page.
        waitUntil { v<ViewPager2>(R.id.view_pager).currentItem == position }
    }

    /**
     * Keys are field names in the statistics response and values are the ids of the overall page's
     * text views, so assertOverallShows can compare every figure in one map equality.
     */
    private val figures = mapOf(
        "siteAddCount" to R.id.tv_site_add_count, "siteTotalCount" to R.id.tv_site_total_count,
        "siteNoDeviceCount" to R.id.tv_site_no_device_count, "siteNoOrderCount" to R.id.tv_site_no_order_count,
        "siteNoIncomesCount" to R.id.tv_site_no_incomes_count, "siteOfflineCount" to R.id.tv_site_offline_count,
        "deviceAddCount" to R.id.tv_device_add_count, "deviceTotalCount" to R.id.tv_device_total_count,
        "deviceOnlineCount" to R.id.tv_device_online_count, "deviceOfflineCount" to R.id.tv_device_offline_count,
        "deviceNoOrderCount" to R.id.tv_device_no_order_count, "deviceNoIncomesCount" to R.id.tv_device_no_incomes_count,
    )
    /** Waits for the overall page to show the server's figures for [query], then compares them all. */
    private fun assertOverallShows(query: String) {
        val o = serverData(server, "data/getDataStatistics?$query").asJsonObject
        val expected = figures.mapValues { o[it.key].asString }
        // The wait's timeout is swallowed so that the assertEquals after it fails with the
        // differing figures rather than a bare timeout.
        runCatching { waitUntil(3_000) { figures.mapValues { text(it.value) } == expected } }
        assertEquals(expected, figures.mapValues { text(it.value) })
    }

    @Test fun overallOpensOnYesterdayAndFollowsEachFilter() {
        assertEquals(0, v<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals(Color.WHITE, v<TextView>(R.id.btn_yesterday).currentTextColor)
        // type=1 is the query the yesterday filter, selected on arrival, is expected to send.
        assertOverallShows("type=1")
        val today = LocalDate.now()
        for ((button, query) in listOf(R.id.btn_seven_days to "type=2",
                R.id.btn_month to "type=3&startTime=${today.withDayOfMonth(1)}&endTime=$today")) {
            click(button)
            assertEquals(Color.WHITE, v<TextView>(button).currentTextColor)
            assertOverallShows(query)
        }

        val (from, to) = today.minusDays(30) to today.minusDays(10)
        click(R.id.tv_date_range)
        // Picking a range opens one dialog per end. Each pass confirms a date and idles the main
        // looper so the next dialog, or the final reload, gets posted.
        for (day in listOf(from, to)) {
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePickerDialog counts months from 0, hence monthValue - 1.
            picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val slash = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        // The label uses slashes while the query at the end uses ISO dashes for the same two days.
        assertEquals("${from.format(slash)}-${to.format(slash)}", text(R.id.tv_date_range))
        assertEquals(Color.WHITE, v<TextView>(R.id.tv_date_range).currentTextColor)
        assertOverallShows("type=3&startTime=$from&endTime=$to")
    }

    @Test fun tabsAndSwipesSwitchPagesThatShowTheServersCounts() {
        val pager = v<ViewPager2>(R.id.view_pager)
        val tabs = v<SegmentTabLayout>(R.id.segment_tab_layout)
        assertEquals(listOf("综合", "网点", "设备"), (0..2).map { tabs.getTitleView(it).text.toString() })

        tab(1)
        // Waits for the site page's total to fill in, which shows its statistics have arrived.
        waitUntil { activity.findViewById<TextView>(R.id.tv_total_count)?.text?.isNotEmpty() == true }
        val sites = serverData(server, "data/getSiteStatistics").asJsonObject
        val keys = listOf("entertainment", "hotel", "shopping", "restaurant", "officeBuilding", "others")
        val counts = keys.map { sites[it].asInt }
        assertEquals(
            listOf("娱乐", "酒店", "购物", "餐厅", "写字楼", "其他").zip(counts) { label, n -> "$label: ${n}个" },
            listOf(R.id.tv_count_ent, R.id.tv_count_hotel, R.id.tv_count_shop, R.id.tv_count_rest,
                R.id.tv_count_office, R.id.tv_count_other).map { text(it) })
        assertEquals("网点总数: ${counts.sum()}个", text(R.id.tv_total_count))
        // the donut: one arc per count, its share of the circle, in the colour of its legend entry
        val arcs = arcsDrawnBy(v(R.id.chart_outlet))
        // Each arc should sweep its share of the full circle: counts of 2 and 6 give 90 and 270
        // degrees. The float expression matches the one used here, so exact equality is expected.
        assertEquals(counts.map { 360f * it / counts.sum() }, arcs.map { it.first })
        val legendColors = listOf(R.id.legend_entertainment, R.id.legend_hotel, R.id.legend_shopping,
            R.id.legend_restaurant, R.id.legend_office, R.id.legend_other)
            .map { (v<View>(it).findViewById<View>(R.id.view_legend_color).background as ColorDrawable).color }
        assertEquals(legendColors, arcs.map { it.second })

        // a swipe to the next page moves the tab along
        pager.beginFakeDrag()
        // A negative drag of 80% of the width moves the page left past the midpoint, so
        // endFakeDrag settles on the next page, position 2.
        pager.fakeDragBy(-pager.width * 0.8f)
        pager.endFakeDrag()
        waitUntil { pager.currentItem == 2 }
        assertEquals(2, tabs.currentTab)
        val devices = serverData(server, "data/getDeviceStatistics").asJsonObject
        val cards = listOf(R.id.card_device_total, R.id.card_device_online, R.id.card_device_offline, R.id.card_device_maintenance)
        val shown = { cards.map { v<View>(it).findViewById<TextView>(R.id.tv_card_value).text.toString() } }
        // The cards show "--" until the device statistics arrive.
        waitUntil { shown()[0] != "--" }
        assertEquals(listOf("totalDevices", "onlineDevices", "offlineDevices", "maintenanceDevices").map { devices[it].asString }, shown())
    }

    @Test fun pageButtonsOpenTheirScreens() {
        val nav = navController(activity)
        for ((page, button, screen) in listOf(
            Triple(1, R.id.btn_outlet_manage, R.id.navigation_site_management),
            Triple(2, R.id.btn_device_list, R.id.navigation_device),
            Triple(2, R.id.btn_data_report, R.id.navigation_device_data_report),
        )) {
            // After popBackStack the data tab's views are rebuilt, so the tab layout has to be
            // found again before switching pages.
            waitUntil { activity.findViewById<View>(R.id.segment_tab_layout) != null }
            tab(page)
            click(button)
            waitUntil { nav.currentDestination?.id == screen }
            // Popping back to the data tab lets the next triple start from the same place.
            nav.popBackStack()
        }
    }

    /** The sweep and colour of each arc [view] draws. */
    private fun arcsDrawnBy(view: View): List<Pair<Float, Int>> {
        val arcs = mutableListOf<Pair<Float, Int>>()
        // The 300 by 300 bitmap only gives draw a target. drawArc is overridden without calling
        // super, so nothing is painted and each call's sweep and paint colour are kept in call
        // order.
        view.draw(object : Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) {
                arcs += sweepAngle to paint.color
            }
        })
        return arcs
    }

    @Test fun donutDrawsNothingWhileAllCountsAreZero() {
        // layout gives the view real 100 by 100 bounds so draw runs; both values are zero, so
        // their total is zero and no share can be drawn.
        val donut = DonutView(activity).apply { setData(listOf(0f, 0f), listOf(Color.RED, Color.BLUE)); layout(0, 0, 100, 100) }
        assertEquals(emptyList<Pair<Float, Int>>(), arcsDrawnBy(donut))
    }
}
