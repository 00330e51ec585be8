/*
 * Covers the site list, a site's detail with its orders, and adding sites through the form and its
 * region picker. setUp starts the stub, logs the operator in, launches MainActivity and taps the
 * home screen's store action, so every test starts on the site list showing the stub's three
 * sites. Expected names are fetched from the stub's branch list, and tests end by comparing the
 * list with the stub or by checking that the stub's count did not change.
 */
package com.norviza.collect.card

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.norviza.collect.card.TestSupport.clickText
import com.norviza.collect.card.TestSupport.latestToast
import com.norviza.collect.card.TestSupport.texts
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.data.model.RegionDataSource
import com.norviza.collect.card.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.net.URL

/** Site list (opened from home), site detail, and adding a site with the region picker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SitesTest {

    private lateinit var server: ApiServer
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.loginAs(TestSupport.OPERATOR)
        activity = TestSupport.launchMain().get()
        activity.findViewById<View>(R.id.tv_store_action).performClick()
        // Three sites is the stub's starting data; later counts build on it.
        waitUntil { at(R.id.navigation_site_management) && rows(R.id.rv_sites).size == 3 }
    }

    @After
    fun tearDown() = server.stop()

    private fun at(dest: Int) = TestSupport.navController(activity).currentDestination?.id == dest
    private fun page(): Fragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!
    /**
     * Returns an empty list while the RecyclerView is not in the current layout, so waits can poll
     * it across navigation; only laid-out children count, which the tall screen qualifier keeps
     * complete.
     */
    private fun rows(id: Int) = activity.findViewById<RecyclerView>(id)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.orEmpty()
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun type(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)
    private fun serverSiteNames() = JsonParser.parseString(
        URL("${server.origin()}/exa/api/v1/branch/list").openConnection().apply { setRequestProperty("terminal", "android") }
            .getInputStream().reader().readText()
    ).asJsonObject["data"].asJsonArray.map { it.asJsonObject["name"].asString }

    /** Walks the bottom sheet province → city → district, waiting for each level's list. */
    private fun pickRegion(vararg path: String) {
        click(R.id.container_region)
        val tag = "RegionPicker"
        // The picker is found by its tag among the current destination's child fragments and is
        // ready once its dialog shows.
        waitUntil { (page().childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        val list = (page().childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<View>(R.id.recycler_view)
        // level holds the entries expected on screen: it starts at the provinces and becomes the
        // children of each picked entry.
        var level = RegionDataSource.data
        for (name in path) {
            // Only laid-out rows have texts, so the shown names must equal the level's first n
            // names; with five rows shown, they are compared with the first five. The non-empty
            // check keeps an unloaded list from passing.
            waitUntil { texts(list).let { it.isNotEmpty() && it == level.map { r -> r.name }.take(it.size) } }
            clickText(list, name)
            // first throws if the path names an entry the level lacks.
            level = level.first { it.name == name }.children
        }
    }

    @Test
    fun listShowsTheServersSitesAndATapShowsItsDetailAndOrders() {
        // Same names, in the same order, as the stub.
        assertEquals(serverSiteNames(), rows(R.id.rv_sites).map { text(it, R.id.tv_site_name) })
        val first = rows(R.id.rv_sites)[0]
        assertEquals(listOf("营业中", "设备数量 2 台", "订单数量 6 单"),
            listOf(R.id.tv_status, R.id.tv_device_count, R.id.tv_order_count).map { text(first, it) })

        first.performClick()
        waitUntil { at(R.id.navigation_site_detail) && rows(R.id.rv_orders).size == 6 }
        val root = activity.window.decorView
        assertEquals(listOf("万达广场", "北京市朝阳区建国路93号", "营业中", "2", "6"),
            listOf(R.id.tv_site_name, R.id.tv_address, R.id.tv_status, R.id.tv_device_count, R.id.tv_order_count).map { text(root, it) })
        // Newest first: this morning's rental is still going.
        assertEquals(listOf("订单号: ORD0001", "进行中"), rows(R.id.rv_orders)[0].let { listOf(text(it, R.id.tv_order_number), text(it, R.id.tv_status)) })
    }

    @Test
    fun addedSitesWithAndWithoutAPictureAppearInTheList() {
        // One site is added with a picture and one without, each through the full form.
        for ((name, picture) in listOf("国贸商城" to true, "三里屯太古里" to false)) {
            click(R.id.btn_add)
            waitUntil { at(R.id.navigation_add_site) }
            type(R.id.et_name, name)
            type(R.id.et_hours, "10:00-22:00")
            type(R.id.et_phone, "010-85559999")
            type(R.id.et_address, "北京市朝阳区建国门外大街1号")
            pickRegion("北京市", "北京市", "朝阳区")
            // The chosen region appears as its three names joined by spaces.
            waitUntil { text(activity.window.decorView, R.id.tv_region) == "北京市 北京市 朝阳区" }
            click(R.id.tv_type_normal)
            if (picture) {
                click(R.id.iv_add_image)
                // Tapping the picture slot must start an activity for a result with
                // ACTION_GET_CONTENT; the test answers it itself.
                val request = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
                val uri = Uri.parse("content://media/external/images/media/7")
                // The content URI is backed by 4096 in-memory bytes, so the app reads a picture
                // without any real file.
                shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(4096) { it.toByte() }))
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            }
            click(R.id.btn_submit)
            // A new site is expected as the list's last row.
            waitUntil { at(R.id.navigation_site_management) && rows(R.id.rv_sites).lastOrNull()?.let { text(it, R.id.tv_site_name) } == name }
            assertEquals("网点添加成功", latestToast())
        }
        assertEquals(serverSiteNames(), rows(R.id.rv_sites).map { text(it, R.id.tv_site_name) })
        // Three starting sites plus the two added.
        assertEquals(5, serverSiteNames().size)
    }

    @Test
    fun emptyNameIsRefusedBeforeAnyRequestAndAServerRefusalIsShown() {
        click(R.id.btn_add)
        waitUntil { at(R.id.navigation_add_site) }
        type(R.id.et_address, "北京市朝阳区建国路93号")
        pickRegion("北京市", "北京市", "朝阳区")
        click(R.id.btn_submit)
        // Checked right after the click without waiting, and the stub still has three sites, so
        // the empty name is refused before any request.
        assertEquals("请输入网点名称", latestToast())
        assertEquals(3, serverSiteNames().size)

        // A name the stub already holds, to draw its refusal.
        type(R.id.et_name, "万达广场")
        click(R.id.btn_submit)
        waitUntil { latestToast() == "网点名称已存在" }
        // After the refusal the form stays open.
        assertEquals(true, at(R.id.navigation_add_site))
        assertEquals(3, serverSiteNames().size)
    }
}
