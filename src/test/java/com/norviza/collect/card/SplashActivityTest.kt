/*
 * Runs SplashActivity under Robolectric, advancing the main looper's clock by hand so the delayed
 * version check fires. Tests cover the privacy consent dialog, agreeing and refusing, and an
 * optional update that is downloaded, checked against the stub's MD5 and offered for install. The
 * stub.version system property, set before the server starts and cleared afterwards, makes the
 * stub report a newer version.
 */
package com.norviza.collect.card

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import com.norviza.collect.card.TestSupport.clickText
import com.norviza.collect.card.TestSupport.latestDialogTexts
import com.norviza.collect.card.TestSupport.latestDialogView
import com.norviza.collect.card.TestSupport.texts
import com.norviza.collect.card.TestSupport.waitUntil
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.stub.ApiServer
import com.norviza.collect.card.utils.Md5Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Nullable because one test runs without a server; tearDown stops it only if started.
     */
    private var server: ApiServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // Cleared so a later test sees the stub's default version.
        System.clearProperty("stub.version")
    }

    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300)) // the version check is delayed
        return splash
    }

    @Test
    fun firstStartAsksConsentThenOpensMainAfterTheVersionCheck() {
        server = TestSupport.startServer()
        val splash = startSplash()
        val dialog = latestDialogView()
        assertTrue(texts(dialog).any { it.contains("《隐私政策》") })

        clickText(dialog, "同意")
        assertTrue(UserManager.isPrivacyAgreed())
        // After agreeing, the clock is advanced again so the version check runs before
        // MainActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The splash finishes itself once it hands over to MainActivity.
        assertTrue(splash.isFinishing)

        // a later start skips the dialog
        val again = startSplash()
        // Passes without any dialog click, so the consent stored by the first start lets the
        // second go straight on.
        waitUntil { shadowOf(again).peekNextStartedActivity() != null }
    }

    @Test
    fun disagreeingCloses() {
        // Built without a server and without advancing the clock; the consent dialog is there
        // right after setup.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        clickText(latestDialogView(), "不同意")
        assertTrue(splash.isFinishing)
        assertFalse(UserManager.isPrivacyAgreed())
    }

    @Test
    fun optionalUpdateDownloadsChecksTheMd5AndOffersTheInstall() {
        System.setProperty("stub.version", "9.9.9")
        server = TestSupport.startServer()
        // Consent is preset so no consent dialog comes before the update dialog.
        UserManager.setPrivacyAgreed(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)

        val splash = startSplash()
        waitUntil { latestDialogTexts().contains("检测到新版") }
        clickText(latestDialogView(), "立即更新")
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val install = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The download lands in the app's external downloads folder under a name holding the
        // version, at the stub's 64 KiB size.
        val apk = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "collect-card-9.9.9.apk")
        assertEquals(64 * 1024L, apk.length())
        // The file's MD5 matches the stub's, so the install intent follows a passing check.
        assertEquals(Md5Util.getFileMD5(apk), server!!.apkMd5())

        // the next start finds the file already downloaded and offers to install it
        startSplash()
        waitUntil { latestDialogTexts().contains("新版本已下载,请安装！") }
    }

    @Test
    fun aDownloadWithAnotherMd5IsDeletedAndReported() {
        System.setProperty("stub.version", "9.9.9")
        server = TestSupport.startServer()
        // With corruptApk applied, the download is expected to fail the MD5 check.
        server!!.corruptApk()
        UserManager.setPrivacyAgreed(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val splash = startSplash()
        waitUntil { latestDialogTexts().contains("检测到新版") }
        clickText(latestDialogView(), "立即更新")
        waitUntil { TestSupport.latestToast() == "下载失败" }
        // The failed file is removed, and MainActivity still starts afterwards.
        assertFalse(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "collect-card-9.9.9.apk").exists())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
