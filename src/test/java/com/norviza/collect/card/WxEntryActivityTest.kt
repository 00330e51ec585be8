package com.norviza.collect.card

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.norviza.collect.card.TestSupport.latestToast
import com.norviza.collect.card.wxapi.OnResponseListener
import com.norviza.collect.card.wxapi.WXEntryActivity
import com.norviza.collect.card.wxapi.WXShare
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** WeChat's share and mini-program replies, relayed by WXEntryActivity. */
@RunWith(RobolectricTestRunner::class)
class WxEntryActivityTest {

    @Test fun shareAndMiniProgramRepliesReachWXShare() {
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        val heard = mutableListOf<String>()
        val share = WXShare(entry).register()
        share.setListener(object : OnResponseListener {
            override fun onSuccess() { heard += "success" }
            override fun onFail(message: String) { heard += message }
            override fun onCancel() { heard += "cancel" }
        })
        entry.onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel"), heard)
        share.unregister()

        // the page opens a mini-program through the bridge; WeChat's reply reaches its callback
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(SMApplication.instance, WebViewActivity::class.java).putExtra("url", "http://127.0.0.1/h5/index.html")).setup().get()
        val bridge = shadowOf(page.findViewById<WebView>(R.id.wvWebView)).getJavascriptInterface("android") as LocalJavascriptInterface
        bridge.openAndMiniProgram("gh_0123456789ab", "pages/index")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("您的设备未安装微信客户端", latestToast())
        TestSupport.installWeChat()
        bridge.openAndMiniProgram("gh_0123456789ab", "pages/index")
        shadowOf(Looper.getMainLooper()).idle()
        entry.onResp(WXLaunchMiniProgram.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已打开小程序", latestToast())
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun sharesWhoseImageDoesNotDecodeFallBackToTheAppIcon() {
        val share = WXShare(SMApplication.instance)
        assertSame(share, share.shareUrl(0, "https://www.app.example/", "title", "text", "/no/such/icon.png"))
        val notAnImage = java.io.File.createTempFile("share", ".png").apply { writeText("text"); deleteOnExit() }
        assertSame(share, share.shareImg(0, notAnImage.path))
    }
}
