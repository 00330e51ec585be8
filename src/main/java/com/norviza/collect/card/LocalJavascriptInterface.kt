/*
 * Bridges a WebView page to native features, such as navigation, advert ids, logout, WeChat login
 * and customer chat, mini-program launch, and saving images to the gallery. The page calls the
 * @JavascriptInterface methods. Those methods either forward straight to JavascriptCallback or
 * post work to the main looper first. Results go back through sendJsCallback, which turns a
 * numeric code into either a toast request or a script string like window.imageSaved({...}). The
 * host then runs that script through onJsCallback("EVAL_JS", ...). Image saving goes through two
 * steps: a Glide bitmap load, then a MediaStore insert.
 */
package com.norviza.collect.card

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.model.CustomerChat
import com.norviza.collect.card.utils.GsonHelper
import com.norviza.collect.card.utils.ItemCallback
import com.norviza.collect.card.utils.LogUtil
import com.norviza.collect.card.utils.NaviUtil
import com.norviza.collect.card.utils.StringUtil
import com.norviza.collect.card.wxapi.WXShare

import org.json.JSONException
import org.json.JSONObject

/**
 * The context serves Glide, the content resolver, navigation and WXShare, and on API levels below
 * 29 it is also cast to FragmentActivity for permission requests. mCallback receives every result.
 */
class LocalJavascriptInterface(private val mContext: Context,private val mCallback:JavascriptCallback) {

    /**
     * 与JS交互时用到的方法，在JS里直接调用的
     */
    @JavascriptInterface
    fun scanCamera() {
        LogUtil.e("js调用方法", "Scan-------")
        // WebView invokes bridge methods on its own background thread, so this and the other
        // direct forwards (getLocation, loading, closeStatus, advert) hand over without switching
        // threads; the callback implementation must handle that itself.
        mCallback.onScanCamera()
    }

    @JavascriptInterface
    fun getLocation(){
        mCallback.onGetLocation()
    }

    @JavascriptInterface
    fun openMap(args:String){
        LogUtil.e("js调用方法", "OpenMap-------$args")
        // Expects an object such as {"toLat":"31.2","toLng":"121.4","toName":"Shop"}; getString
        // throws when a key is missing, which is caught here, so nothing opens and the page gets
        // no reply.
        try {
            val jsonObject = JSONObject(args)
            val toLat = jsonObject.getString("toLat")
            val toLng = jsonObject.getString("toLng")
            val toName = jsonObject.getString("toName")
            NaviUtil.toNavi(mContext,toLat,toLng,toName, "GCJ02")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    @JavascriptInterface
    fun loading(s: String) {
        LogUtil.e("LocalJavascriptInterface", "Loading----s:$s")
        mCallback.onLoading(s)
    }


    @JavascriptInterface
    fun closeStatus(s: String) {
        LogUtil.e("LocalJavascriptInterface", "CloseStatus----s:$s")
        mCallback.onCloseStatus(s)
    }


    @JavascriptInterface
    fun logoff() {
        LogUtil.e("LocalJavascriptInterface", "Logoff----")
        // The block runs on the main thread, and logout completes before the host is told
        // "logoff", so the close handler sees the user already logged out.
        Handler(Looper.getMainLooper()).post {
            UserManager.logout()
            mCallback.onCloseStatus("logoff")
        }
    }

    /**
     *客服跳转
     */
    @JavascriptInterface
    fun  toWeChatCustomer(s:String){
        // A fresh WXShare is created and registered on the main thread for each request; the JSON
        // string is parsed into CustomerChat by GsonHelper.
        Handler(Looper.getMainLooper()).post {
            val wxShare: WXShare = WXShare(mContext)
            wxShare.register()
            wxShare.openWeChatCustomer(GsonHelper.fromJson<CustomerChat>(s,CustomerChat::class.java),object:ItemCallback{
                override fun onDetailCallBack(position: Int, obj: Any) {
                }

                override fun onItemCallback(position: Int, obj: Any?) {
                    // A null result shows a toast and the page is not notified.
                    if (obj==null){
                        ToastUtils.show("没有获取到！")
                        LogUtil.e("------toWeChatCustomer-------", obj.toString())
                        return
                    }
                    // Code 8 is turned into a TOAST request carrying the result text rather than a
                    // script call.
                    sendJsCallback(8,"result", obj.toString())
                    LogUtil.e("------toWeChatCustomer-------", obj.toString())
                }

            })
        }
    }

    /**
     * 广告
     */
    @JavascriptInterface
    fun advert(s:String){
        // An empty string is ignored; malformed JSON is logged, and onAdvert is not called.
        if (!StringUtil.isEmpty(s)) {
            val js = try {
                JSONObject(s)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            js?.let {
                // optLong returns 0 when "id" is absent or not numeric, so onAdvert can receive 0.
                val advertId =
                    js.optLong("id")
                mCallback.onAdvert(advertId)
            }
        }
    }

    /**
     * 保存图片列表（处理 JS 调用）
     */
    @JavascriptInterface
    fun saveImageList(imag: String) {
        // Posted so that permission requests and Glide start on the main thread; any exception
        // thrown inside is reported to the page as an error prefixed "程序异常".
        Handler(Looper.getMainLooper()).post {
            try {
                if (StringUtil.isEmpty(imag)) {
                    callJsImageListSaved("error", "图片列表为空")
                    return@post
                }

                val imageUrls: Array<String>? = GsonHelper.fromJson(imag, Array<String>::class.java)

                if (imageUrls == null || imageUrls.size == 0) {
                    callJsImageListSaved("error", "解析图片列表为空")
                    return@post
                }

                // From API 29 MediaStore accepts inserts without a storage permission; older
                // versions first request WRITE_EXTERNAL_STORAGE, and the batch starts only in the
                // granted branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    processBatchSave(imageUrls)
                } else {
                    SMApplication.instance.checkPermission(mContext as FragmentActivity, arrayListOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE

                    ),{
                        processBatchSave(imageUrls)
                    },{
                        callJsImageListSaved("error", "存储权限被拒绝")
                    })
                }

            } catch (e: Exception) {
                e.printStackTrace()
                callJsImageListSaved("error", "程序异常: " + e.message)
            }
        }
    }

    /**
     * Starts every download without waiting for the others; completedCount and successCount are
     * locals captured by all the closures, so each finished item updates the same counters, and
     * checkAllTasksDone fires its report once completedCount equals total.
     */
    private fun processBatchSave(imageUrls: Array<String>) {
        val total = imageUrls.size
        var completedCount = 0
        var successCount = 0

        for (imageUrl in imageUrls) {
            // A blank URL counts as completed but not successful, so it appears in the failure
            // tally; if every URL is blank, the report is sent during this loop.
            if (StringUtil.isEmpty(imageUrl)) {
                completedCount++
                checkAllTasksDone(completedCount, successCount, total)
                continue
            }

            // These callbacks arrive after the loop has returned, in whatever order the loads
            // finish.
            doSaveImage(imageUrl) { isSuccess ->
                completedCount++
                if (isSuccess) {
                    successCount++
                }
                checkAllTasksDone(completedCount, successCount, total)
            }
        }
    }

    /**
     * Example: total 3, one blank URL and two saved, gives completed 3 and success 2, so the page
     * receives error "成功 2 张，失败 1 张". Calls with completed below total send nothing.
     */
    private fun checkAllTasksDone(completed: Int, successCount: Int, total: Int) {
        if (completed == total) {
            if (successCount == total) {
                callJsImageListSaved("success", "全部图片保存成功")
            } else {
                callJsImageListSaved("error", "保存结束：成功 $successCount 张，失败 ${total - successCount} 张")
            }
        }
    }

    /**
     * 发送 JS 回调（通过 Callback 接口）
     */
    fun sendJsCallback(handlerCode: Int, key: String, errMsg: String) {
        val resultJson = JSONObject()
        try {
            resultJson.put(key, errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The code selects the target: 7 login code, 8 toast, 9 image list, 10 single image; any
        // other code leaves methodName empty and nothing is sent.
        var methodName = ""
        when (handlerCode) {
            7 -> methodName = "window.onWechatAuthReceived"
            8 -> methodName = "TOAST_OR_LOG"
            9 -> methodName = "window.imageListSaved"
            10 -> methodName = "window.imageSaved"
            else -> {}
        }

        // For example code 10 with ("success","保存成功") produces
        // window.imageSaved({"success":"保存成功"}); code 8 sends only the raw message, without the
        // JSON wrapper.
        if (methodName == "TOAST_OR_LOG") {
            // 例如提示
            mCallback.onJsCallback("TOAST", errMsg)
        } else if (methodName.isNotEmpty()) {

            // 交给回调方执行 JS
            mCallback.onJsCallback("EVAL_JS", "$methodName($resultJson)")
        }
    }

    // 辅助方法，回调 window.imageListSaved
    private fun callJsImageListSaved(key: String, errMsg: String) {
        sendJsCallback(9, key, errMsg)
    }

    // ==========================================
    // 单张图片保存接口
    // ==========================================

    @JavascriptInterface
    fun saveImage(imageUrl: String?) {
        Handler(Looper.getMainLooper()).post {
            if (StringUtil.isEmpty(imageUrl)) {
                callJsImageSaved("error", "图片路径为空")
                return@post
            }

            // Same permission split as the batch path, but a single result goes to
            // window.imageSaved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                doSaveImage(imageUrl!!) { isSuccess ->
                    if (isSuccess) callJsImageSaved("success", "保存成功")
                    else callJsImageSaved("error", "保存失败")
                }
            } else {
                SMApplication.instance.checkPermission(mContext as FragmentActivity, arrayListOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),{
                    doSaveImage(imageUrl!!) { isSuccess ->
                        if (isSuccess) callJsImageSaved("success", "保存成功")
                        else callJsImageSaved("error", "保存失败")
                    }
                }, {
                    callJsImageSaved("error", "存储权限被拒绝")
                })
            }
        }
    }

    // 辅助方法，回调 window.imageSaved
    private fun callJsImageSaved(key: String, errMsg: String) {
        sendJsCallback(10, key, errMsg)
    }

    /**
     * 单张图片保存的核心执行逻辑
     */
    private fun doSaveImage(imageUrl: String, callback: ((Boolean) -> Unit)? = null) {
        // Glide decodes the URL into a Bitmap and the callback gets the result of
        // saveBitmapToAlbum; a load failure or a synchronous exception reports false, while
        // onLoadCleared reports nothing.
        try {
            Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The name is qr_<current millis>.jpg, so each save adds a new entry
                        // rather than overwriting an earlier one.
                        val fileName = "qr_${System.currentTimeMillis()}.jpg"
                        val isSuccess = saveBitmapToAlbum(mContext, resource, fileName)
                        callback?.invoke(isSuccess)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        callback?.invoke(false)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(false)
        }
    }

    /**
     * Inserts a MediaStore row, writes the JPEG into it, and on API 29+ clears the pending flag;
     * any failure after the insert deletes the row and returns false.
     */
    private fun saveBitmapToAlbum(context: Context, bitmap: Bitmap, displayName: String): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // IS_PENDING 1 keeps the entry hidden from other apps while bytes are still being
                // written; below API 29 no relative path is set, so MediaStore chooses the
                // location.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        val resolver = context.contentResolver
        // A null URI means the insert was refused, so the method returns false without writing.
        val uri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            try {
                // JPEG quality 100; use closes the stream even when compress throws.
                resolver.openOutputStream(uri)?.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resolver.delete(uri, null, null)
                return false
            }

            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The values are cleared so that the update changes only IS_PENDING and does
                    // not resend the name or type.
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                resolver.delete(uri, null, null)
                false
            }
        }
        return false
    }
    @JavascriptInterface
    fun getCode(){
        LogUtil.e("js调用方法", "getCode-------")
        Handler(Looper.getMainLooper()).post {
            val wxShare: WXShare = WXShare(mContext)
            wxShare.register()
            wxShare.getAuth(object:ItemCallback{
                override fun onDetailCallBack(position: Int, obj: Any) {
                }

                override fun onItemCallback(position: Int, obj: Any?) {
                    // 授权码不写入日志
                    LogUtil.e("微信登录", if (obj == null) "null" else "received")
                    if (obj==null){
                        ToastUtils.show("授权失败！")
                        return
                    }
                    // The page receives window.onWechatAuthReceived({"code":"<value>"}); a null
                    // result only shows a toast.
                    sendJsCallback(7,"code", obj.toString())
                }

            })
        }
    }

    @JavascriptInterface
    fun sharedWechat(jsonStr: String) {
    }

    //打开并跳转小程序
    @JavascriptInterface
    fun openAndMiniProgram(userName: String?, path: String?) {
        LogUtil.e("js调用方法", "openAndMiniProgram---userName:$userName, path:$path")
        // A null or empty userName returns before any WeChat call, with no toast and no reply to
        // the page.
        if (userName==null||userName.isEmpty()){
            return
        }
        Handler(Looper.getMainLooper()).post {
            val wxShare: WXShare = WXShare(mContext)
            wxShare.register()
            wxShare.openMiniProgram(userName,path,object:ItemCallback{
                override fun onItemCallback(position: Int,obj: Any?) {
                    LogUtil.e("------openMiniProgram-------", "position:$position, result:$obj")
                    // Position 1 shows an "opened" toast, 0 is logged as a cancel, and any other
                    // value shows a failure toast and logs the result.
                    when (position) {
                        1 -> {
                            ToastUtils.show("已打开小程序")
                        }

                        0 -> {
                            LogUtil.e("------openMiniProgram-------", "用户取消打开小程序")
                        }

                        else -> {
                            ToastUtils.show("打开小程序失败")
                            LogUtil.e("------openMiniProgram-------", obj.toString())
                        }
                    }
                }

                override fun onDetailCallBack(position: Int, obj: Any) {
                }

            })
        }
    }
}
