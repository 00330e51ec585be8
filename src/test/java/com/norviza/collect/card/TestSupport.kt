package com.norviza.collect.card

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.model.User
import com.norviza.collect.card.stub.ApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Shared by the tests: the server replacement on a free loopback port, and waiting for the app. */
object TestSupport {

    /** The data file's plain operator account, as the server returns it after a login. */
    const val OPERATOR = """{"id":10001,"phone":"13800138000","username":"张运营","token":"t","gender":""}"""

    /** A fresh server with the data file's contents (or [dataFile]'s); the app is pointed at it through the setting. */
    fun startServer(dataFile: java.nio.file.Path? = null): ApiServer {
        val server = if (dataFile == null) ApiServer.start(0) else ApiServer.start(0, dataFile)
        System.setProperty("collect.api.origin", server.origin())
        return server
    }

    /** Runs the main looper until [condition] holds, while the app's network calls finish on their threads. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met within $timeoutMs ms")
    }

    /** Stores [json] as the logged-in user, as LoginViewModel does after a login. */
    fun loginAs(json: String) {
        UserManager.init(SMApplication.instance)
        UserManager.saveUserData(Gson().fromJson(json, User::class.java))
    }

    fun launchMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()

    fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** Navigates as the app's own buttons do and waits until [dest] shows. */
    fun open(activity: MainActivity, dest: Int, args: android.os.Bundle? = null) {
        navController(activity).navigate(dest, args)
        waitUntil { navController(activity).currentDestination?.id == dest }
    }

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The data of the server's answer to GET [path] (under /exa/api/v1/), as the app would receive it. */
    fun serverData(server: ApiServer, path: String): JsonElement = JsonParser.parseString(
        URL("${server.origin()}/exa/api/v1/$path").openConnection().apply { setRequestProperty("terminal", "android") }
            .getInputStream().use { it.readBytes().toString(Charsets.UTF_8) }
    ).asJsonObject["data"]

    /** The texts of every shown TextView under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the shown view whose text is [text], as a person would. */
    fun clickText(view: View, text: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        (find(view) ?: throw AssertionError("no \"$text\" in ${texts(view)}")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The root view of the dialog shown last. */
    fun latestDialogView(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    /** The texts of the dialog shown last, none while no dialog is shown. */
    fun latestDialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.let { texts(it.decorView) }.orEmpty()

    /** Makes WeChat present to its SDK: its package, signed with the certificate the SDK checks for. */
    fun installWeChat() {
        val sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
            .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(SMApplication.instance.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(sig))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
    }
}
