/*
 * Drives the contact-service screen from start to finish under Robolectric. It logs in and reaches
 * the screen from the profile tab, then decodes the QR bitmap the screen shows with ZXing. Next it
 * saves that image and checks the gallery insert, and finally it goes back. The stub server is
 * started first and stopped in the finally block, so a failed assertion never leaves it running.
 * The content-resolver shadow is set up before the save click, because the fragment inserts and
 * writes while it handles that click.
 */
package com.norviza.collect.card

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.norviza.collect.card.TestSupport.navController
import com.norviza.collect.card.TestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/** The contact-service screen, opened from profile. */
@RunWith(RobolectricTestRunner::class)
class ContactServiceTest {

    @Test fun qrCodeDecodesSavesToGalleryAndBackReturns() {
        val server = TestSupport.startServer()
        try {
            TestSupport.loginAs(TestSupport.OPERATOR)
            val activity = TestSupport.launchMain().get()
            val nav = navController(activity)
            nav.navigate(R.id.navigation_profile)
            waitUntil { activity.findViewById<View>(R.id.menu_contact_service) != null }
            activity.findViewById<View>(R.id.menu_contact_service).performClick()
            waitUntil { nav.currentDestination?.id == R.id.navigation_contact_service }

            val iv = activity.findViewById<ImageView>(R.id.iv_qrcode)
            waitUntil { iv.drawable is BitmapDrawable }
            val bmp = (iv.drawable as BitmapDrawable).bitmap
            assertEquals(500 to 500, bmp.width to bmp.height)
            // getPixels copies all 250,000 ARGB pixels row by row with a stride of 500, which is
            // the flat layout RGBLuminanceSource expects for a 500 by 500 image.
            val px = IntArray(500 * 500).also { bmp.getPixels(it, 0, 500, 0, 0, 500, 500) }
            val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(500, 500, px)))).text
            assertEquals("https://u.wechat.com/MockCustomerServiceData", text)

            // The first inserted row is .../1; catch what the fragment writes there.
            val jpeg = ByteArrayOutputStream()
            shadowOf(activity.contentResolver).apply {
                // Resetting the shadow's id counter fixes the row number the first insert
                // receives, so the stream registered next is the one the fragment opens; without
                // it the bytes would go to an unregistered Uri and jpeg would stay empty.
                setNextDatabaseIdForInserts(0)
                registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), jpeg)
            }
            // Clearing earlier toasts means the wait below can only end on a toast raised by this
            // click.
            ShadowToast.reset()
            activity.findViewById<View>(R.id.btn_save_qrcode).performClick()
            waitUntil { TestSupport.latestToast() != null }
            assertEquals("二维码已保存到相册", TestSupport.latestToast())
            val inserts = shadowOf(activity.contentResolver).insertStatements
            // A single insert shows the save ran once; the next two checks pin it to external
            // images stored as JPEG.
            assertEquals(1, inserts.size)
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts[0].uri)
            assertEquals("image/jpeg", inserts[0].contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
            val bytes = jpeg.toByteArray()
            assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))   // JPEG start-of-image

            activity.findViewById<View>(R.id.btn_back).performClick()
            waitUntil { nav.currentDestination?.id == R.id.navigation_profile }
        } finally {
            server.stop()
        }
    }
}
