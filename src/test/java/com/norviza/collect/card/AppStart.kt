/*
 * Drives the app's startup in a Robolectric test with native graphics, against the server started
 * by TestSupport.startServer. start builds SplashActivity and accepts the privacy dialog. When the
 * stub.version property is set, it also dismisses the update dialog. It then follows the started
 * MainActivity, logs in with a phone and password, and waits for the home destination to show the
 * user's name. At each step show idles the main looper, prints the visible texts and saves a PNG
 * of the view.
 */
package com.norviza.collect.card

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.norviza.collect.card.TestSupport.clickText
import com.norviza.collect.card.TestSupport.latestDialogView
import com.norviza.collect.card.TestSupport.texts
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.data.manager.UserManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start on this machine (README): Robolectric is the host, the server replacement in
 * stubs/server answers. It starts the launcher activity, goes through the first screens as a
 * person would, prints the texts on each screen and saves a screenshot of it under target/screens.
 * Run: mvn -q test -Dtest=AppStart [-Dstub.version=9.9.9 to have the server offer an update]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {

    /**
     * Created with each test instance; mkdirs does nothing when the folder already exists.
     */
    private val dir = File("target/screens").apply { mkdirs() }

    private fun show(name: String, root: View) {
        // Idling first runs pending main-thread work, so the texts and the drawing reflect the
        // latest state.
        shadowOf(Looper.getMainLooper()).idle()
        println("== $name: " + texts(root).filter { it.isNotBlank() }.joinToString(" | "))
        // coerceAtLeast(1) keeps createBitmap from throwing on a view that is not yet laid out,
        // whose width or height is 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun next(from: AppCompatActivity): MainActivity {
        // Robolectric does not launch started activities. The test waits until the splash activity
        // records an intent, then builds MainActivity from it and sets it up by hand.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test
    fun start() {
        val server = TestSupport.startServer()
        println("server replacement at ${server.origin()}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("1-splash", splash.window.decorView)
        show("2-privacy", latestDialogView())
        clickText(latestDialogView(), "同意")
        // Advances the main looper's clock by 1300 ms, so work the splash screen posted with a
        // delay within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        // The update dialog is expected only when the stub.version property is set.
        if (System.getProperty("stub.version") != null) {
            waitUntil { TestSupport.latestDialogTexts().contains("检测到新版") }
            show("3-update", latestDialogView())
            clickText(latestDialogView(), "下次再说")
        }
        val main = next(splash)
        show("4-login", main.window.decorView)

        clickText(main.window.decorView, "密码登录")
        main.findViewById<EditText>(R.id.et_phone).setText("13800138000")
        main.findViewById<EditText>(R.id.et_password).setText("123456")
        // The agreement checkbox is ticked before login is pressed.
        main.findViewById<View>(R.id.cb_agreement).performClick()
        main.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { TestSupport.navController(main).currentDestination?.id == R.id.navigation_home }
        // The username is read from UserManager after login, so the check matches whatever name
        // the server returned.
        val name = UserManager.getUser()!!.username!!
        waitUntil { texts(main.window.decorView).any { it.contains(name) } }
        show("5-home", main.window.decorView)
        server.stop()
        println("screenshots in ${dir.absolutePath}")
    }
}
