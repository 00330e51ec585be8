/*
 * Covers the device list, device detail and its two sheets, the device data report and fault
 * handling against the stub server. Each test logs in as the operator and launches MainActivity,
 * then opens a destination through TestSupport.open. The tall screen set by the Config qualifiers
 * matters because many waits compare childCount, which counts only the rows RecyclerView has laid
 * out. After actions, serverDevice reads the stub's own record, so the tests prove a change
 * reached the server and not just the screen. Dialogs and sheets are settled by idling the main
 * looper.
 */
package com.norviza.collect.card

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norviza.collect.card.TestSupport.latestToast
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Device list, device detail with its two sheets, device data report and fault handling. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DevicesTest {

    private lateinit var server: ApiServer
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.loginAs(TestSupport.OPERATOR)
        activity = TestSupport.launchMain().get()
    }

    @After
    fun tearDown() = server.stop()

    private fun open(dest: Int, args: Bundle? = null) = TestSupport.open(activity, dest, args)

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
    private fun rv(id: Int) = activity.findViewById<RecyclerView>(id)
    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails at once on such a row.
     */
    private fun row(id: Int, pos: Int) = rv(id).findViewHolderForAdapterPosition(pos)!!.itemView
    private fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()
    /**
     * Searching from the decor view finds a view anywhere in the window, whichever fragment holds
     * it.
     */
    private fun shown(id: Int) = text(activity.window.decorView, id)

    /**
     * Sheets are DialogFragments held by the nav host's child fragment manager and found by tag.
     * Waiting until the dialog is showing ensures requireView has a view to return.
     */
    private fun sheet(tag: String): View {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        waitUntil { (host.childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        return (host.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /** The server's own record of a device, read past the app. */
    private fun serverDevice(sn: String) = TestSupport.serverData(server, "site/detail?sn=$sn").asJsonObject

    @Test
    fun deviceListShowsEachDeviceWithItsSlotGrid() {
        open(R.id.navigation_device)
        // Both the adapter count and the laid-out child count must reach 4, because the data can
        // arrive before the rows are bound.
        waitUntil { (rv(R.id.rv_devices).adapter?.itemCount ?: 0) == 4 && rv(R.id.rv_devices).childCount == 4 }
        val first = row(R.id.rv_devices, 0)
        assertEquals("万达广场1号柜", text(first, R.id.tv_device_name))
        assertEquals("SN: CB2024000001", text(first, R.id.tv_sn))
        assertEquals("在线", text(first, R.id.tv_status_badge))
        // The two normal banks and the charging (low) one count; the faulty bank and two empty slots do not.
        assertEquals("可用 3/6", text(first, R.id.tv_available))
        val grid = first.findViewById<GridLayout>(R.id.grid_slots)
        // The grid has one cell per slot: three charge levels, ERR for the faulty bank, and empty
        // text for the two empty slots.
        assertEquals(
            listOf("95%", "80%", "45%", "ERR", "", ""),
            (0 until grid.childCount).map { text(grid.getChildAt(it), R.id.tv_slot_text) })
        // The third device has an eight-cell grid, so the grid follows each device's slot count
        // rather than a fixed six.
        assertEquals(8, row(R.id.rv_devices, 2).findViewById<GridLayout>(R.id.grid_slots).childCount)
        // The list gives every device that is not online the maintenance badge.
        assertEquals("维护中", text(row(R.id.rv_devices, 2), R.id.tv_status_badge))
    }

    @Test
    fun aFailedRefreshStopsTheSpinnerAndSaysWhy() {
        open(R.id.navigation_device)
        waitUntil { rv(R.id.rv_devices).childCount == 4 }
        // With the server stopped, the refresh request fails with a connection error.
        server.stop()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // what the layout does when a pull is released
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { latestToast() != null }
        assertTrue(latestToast()!!.startsWith("Failed to connect"))
        assertFalse(refresh.isRefreshing)
        // The four earlier rows remain, so a failed refresh does not empty the list.
        assertEquals(4, rv(R.id.rv_devices).childCount)
    }

    @Test
    fun detailPadsSlotsAndTheManageSheetTakesTheDeviceOffline() {
        open(R.id.navigation_device)
        waitUntil { rv(R.id.rv_devices).childCount == 4 }
        click(row(R.id.rv_devices, 0), R.id.btn_manage)
        waitUntil { TestSupport.navController(activity).currentDestination?.id == R.id.navigation_device_detail }
        waitUntil { rv(R.id.rv_power_banks).childCount == 6 }
        assertEquals("万达广场1号柜", shown(R.id.tv_device_name))
        assertEquals("在线", shown(R.id.tv_online_status))
        // Of 6 slots, 2 are available, 1 charging and 1 in error; the other 2 are empty.
        assertEquals(listOf("6", "2", "1", "1"),
            listOf(R.id.tv_total_slots, R.id.tv_available_slots, R.id.tv_charging_slots, R.id.tv_error_slots).map { shown(it) })
        // Row 5 is a padded empty slot: its SN is the device SN plus its 1-based slot number, and
        // it has no manage button.
        val padded = row(R.id.rv_power_banks, 5)
        assertEquals("CB2024000001-6", text(padded, R.id.tv_sn))
        assertEquals("空闲箱位", text(padded, R.id.tv_status))
        assertEquals(View.GONE, padded.findViewById<View>(R.id.btn_manage).visibility)

        activity.findViewById<View>(R.id.btn_manage_device).performClick()
        val sheet = sheet("manage_device")
        assertEquals("管理设备: 万达广场1号柜", text(sheet, R.id.tv_title))
        click(sheet, R.id.btn_offline)
        waitUntil { shown(R.id.tv_online_status) == "离线" }
        // Once the device is offline, none of its slots count as available.
        assertEquals("0", shown(R.id.tv_available_slots))
        // The stub records the offline device with state 2.
        assertEquals(2, serverDevice("CB2024000001")["state"].asInt)
    }

    @Test
    fun powerBankSheetTakesABankOfflineAndShowsItsLog() {
        // Passing the sn argument opens the detail directly, skipping the list.
        open(R.id.navigation_device_detail, Bundle().apply { putString("sn", "CB2024000001") })
        waitUntil { rv(R.id.rv_power_banks).childCount == 6 }
        click(row(R.id.rv_power_banks, 0), R.id.btn_manage)
        var sheet = sheet("manage_powerbank")
        assertEquals("管理充电宝: PB000101", text(sheet, R.id.tv_title))
        assertEquals("当前状态: 可租借", text(sheet, R.id.tv_status))
        assertEquals("下线", text(sheet, R.id.btn_primary))
        click(sheet, R.id.btn_primary)
        // The server shows an offline bank as faulty, and no longer counts it as available.
        waitUntil { text(row(R.id.rv_power_banks, 0), R.id.tv_status) == "故障" }
        // Available falls from 2 to 1 because the bank taken offline was one of the two available
        // ones.
        assertEquals("1", shown(R.id.tv_available_slots))
        assertEquals("操作成功", latestToast())
        assertFalse(serverDevice("CB2024000001")["slots"].asJsonArray[0].asJsonObject["online"].asBoolean)

        click(row(R.id.rv_power_banks, 0), R.id.btn_manage)
        sheet = sheet("manage_powerbank")
        // With the bank now offline, the sheet's primary button offers the opposite action.
        assertEquals("上线", text(sheet, R.id.btn_primary))
        click(sheet, R.id.btn_view_logs)
        // With no log entries, the log button gives a toast instead of a list.
        waitUntil { latestToast() == "暂无" }
    }

    @Test
    fun detailOfAnUnknownDeviceShowsTheServerError() {
        open(R.id.navigation_device_detail, Bundle().apply { putString("sn", "NOPE") })
        waitUntil { latestToast() == "设备不存在: NOPE" }
        // With nothing loaded the manage button does nothing.
        activity.findViewById<View>(R.id.btn_manage_device).performClick()
        // Idling lets any sheet the click would post be committed before the check that none
        // exists.
        shadowIdle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertNull(host.childFragmentManager.findFragmentByTag("manage_device"))
    }

    @Test
    fun dataReportListsDevicesAsTheStatusTabsSay() {
        open(R.id.navigation_device_data_report)
        val names = { (0 until rv(R.id.recycler_view).childCount).map { text(row(R.id.recycler_view, it), R.id.tv_site_name) } }
        waitUntil { rv(R.id.recycler_view).childCount == 4 }
        assertTrue(activity.findViewById<View>(R.id.tab_status_all).isSelected)
        assertEquals("编号: CB2024000001", text(row(R.id.recycler_view, 0), R.id.tv_site_code))
        // The report row repeats the detail's figures for the first device: 2 available, 1
        // damaged, 6 slots in total.
        assertEquals("可用: 2 | 损坏: 1 | 总槽位: 6", text(row(R.id.recycler_view, 0), R.id.tv_slots_info))

        activity.findViewById<View>(R.id.tab_status_online).performClick()
        waitUntil { rv(R.id.recycler_view).childCount == 2 }
        assertEquals(listOf("万达广场1号柜", "万达广场2号柜"), names())
        assertTrue(activity.findViewById<View>(R.id.tab_status_online).isSelected)

        activity.findViewById<View>(R.id.tab_status_offline).performClick()
        // The wait also checks the first name, because the online filter also gives 2 rows and a
        // count alone could pass before the list changes.
        waitUntil { rv(R.id.recycler_view).childCount == 2 && names()[0] == "如家酒店大堂柜" }
        assertEquals(listOf("如家酒店大堂柜", "如家酒店电梯口柜"), names())
        // The offline filter also lists the device under maintenance, with its own badge.
        assertEquals(listOf("离线", "维护中"), (0..1).map { text(row(R.id.recycler_view, it), R.id.tv_status_badge) })
        assertFalse(activity.findViewById<View>(R.id.tab_status_all).isSelected)
    }

    @Test
    fun faultHandlingRepairsOneThenAllThenReportsNoneLeft() {
        open(R.id.navigation_fault_handling)
        val sns = { (0 until rv(R.id.recyclerView).childCount).map { text(row(R.id.recyclerView, it), R.id.tvSn) } }
        waitUntil { rv(R.id.recyclerView).childCount == 3 }
        val first = row(R.id.recyclerView, 0)
        assertEquals(listOf("万达广场1号柜", "SN: CB2024000001", "北京市朝阳区建国路93号", "电池数量: 4", "故障: 4号仓位充电宝故障，无法弹出"),
            listOf(R.id.tvName, R.id.tvSn, R.id.tvAddress, R.id.tvBatteryCount, R.id.tvFault).map { text(first, it) })

        click(first, R.id.btnApply)
        confirm()
        // Applying for the first fault removes its row, leaving the devices ending in 3 and 4.
        waitUntil { rv(R.id.recyclerView).childCount == 2 }
        assertEquals(listOf("SN: CB2024000003", "SN: CB2024000004"), sns())
        assertEquals("申请成功", latestToast())

        activity.findViewById<View>(R.id.btnOneKeyRepair).performClick()
        confirm()
        waitUntil { rv(R.id.recyclerView).childCount == 0 }

        // With nothing left to repair, the server answers with an error that the toast shows after
        // its failure prefix.
        activity.findViewById<View>(R.id.btnOneKeyRepair).performClick()
        confirm()
        waitUntil { latestToast() == "申请失败: 暂无待维修的故障" }
    }

    /**
     * The first idle shows the dialog the click posted; the second runs the request that the
     * positive button starts.
     */
    private fun confirm() {
        shadowIdle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowIdle()
    }

    private fun shadowIdle() = shadowOf(Looper.getMainLooper()).idle()
}
