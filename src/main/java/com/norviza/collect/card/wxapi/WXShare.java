/*
 * Wraps the WeChat open SDK's IWXAPI to send share, payment, login, customer-service and
 * mini-program requests, and turns their results, delivered as local broadcasts, into callbacks. A
 * caller builds an instance, calls register() so the SDK app is registered and the receiver
 * listens, sends requests, and calls unregister() when done. Pay, auth, customer-chat and
 * mini-program requests store their ItemCallback in one shared field, so each such request
 * replaces the previous callback. Share and pay outcomes also go to the OnResponseListener given
 * to setListener. Response copies an SDK BaseResp into a Parcelable so it can ride in an Intent
 * under EXTRA_RESULT.
 */
package com.norviza.collect.card.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norviza.collect.card.R;
import com.norviza.collect.card.data.model.CustomerChat;
import com.norviza.collect.card.utils.FileUtil;
import com.norviza.collect.card.utils.ItemCallback;
import com.norviza.collect.card.utils.LogUtil;
import com.norviza.collect.card.utils.StringUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WXShare {

    /**
     * Created anew on each register() call; unregister() removes whichever instance this field
     * holds at that time.
     */
    private ResponseReceiver receiver;
    private final Context context;
    /**
     * Single slot shared by getWXPay, getAuth, openWeChatCustomer and openMiniProgram; the
     * receiver reports login, pay and mini-program results to whichever callback was stored last.
     */
    private ItemCallback callback;
    /**
     * Notified only for share and pay results; it stays null until setListener is called, and the
     * receiver checks for null before using it.
     */
    private OnResponseListener listener;
    public final static String ACTION_SHARE_RESPONSE = "action_wx_share_response";
    public final static String EXTRA_RESULT = "result";
    public final static String EXTRA_TYPE = "type";

    /**
     * These values double as broadcast actions: register() adds each to the filter and onReceive
     * branches on them.
     */
    public final static String TYPE_SHARE = "share";
    public final static String TYPE_PAY = "pay";
    public final static String TYPE_LOGIN = "login";
    public final static String TYPE_MINIPROGRAM = "miniprogram";

    /**
     * Created once in the constructor and reused for every request, registration and
     * unregistration.
     */
    private final IWXAPI api;

    /**
     * Builds the API object only; nothing is registered and no receiver exists until register()
     * runs.
     */
    public WXShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        this.context = context;
    }

    /**
     * 注册BROADCAST
     */
    public WXShare register(){
        // The SDK app is registered here, so requests sent before register() are made on an
        // unregistered API.
        api.registerApp("YOUR_WX_APP_ID");
        receiver = new ResponseReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SHARE_RESPONSE);
        // The filter matches ACTION_SHARE_RESPONSE plus the four type actions; onReceive acts only
        // on the type actions.
        filter.addAction(TYPE_LOGIN);
        filter.addAction(TYPE_PAY);
        filter.addAction(TYPE_SHARE);
        filter.addAction(TYPE_MINIPROGRAM);
        // LocalBroadcastManager delivers only broadcasts sent within this app's process, not
        // system-wide ones.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        return this;
    }

    /**
     * 解绑初始化BROADCAST
     */
    public void unregister(){
        // Any exception from either call is only printed, so calling this before register() or
        // twice does not propagate an error to the caller.
        try {
            api.unregisterApp();

            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 微信支付
     * */
    public void getWXPay(WxPayBean wxPayBean, ItemCallback itemCallback) {

        // When WeChat is absent the method toasts and returns before storing the callback, so that
        // callback never hears about this attempt.
        if (!api.isWXAppInstalled()) {
            com.hjq.toast.ToastUtils.show("您的设备未安装微信客户端");
            return;
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = wxPayBean.body.partnerid;
        req.prepayId = wxPayBean.body.perpayid;
        req.packageValue = wxPayBean.body.packageX;
        req.nonceStr = wxPayBean.body.noncestr;
        // PayReq.timeStamp is a String field, so the numeric timestamp from the bean is converted
        // here.
        req.timeStamp = String.valueOf(wxPayBean.body.timestamp);
        req.sign = wxPayBean.body.sign;
        api.sendReq(req);

        // The callback is stored after sendReq; the result arrives later through the TYPE_PAY
        // branch of the receiver.
        callback = itemCallback;
    }

    /**
     * 获取授权
     */
    public WXShare getAuth(ItemCallback itemCallback) {
        if (!api.isWXAppInstalled()) {
            com.hjq.toast.ToastUtils.show("您的设备未安装微信客户端");
            return this;
        }

        SendAuth.Req req = new SendAuth.Req();
        // The login result returns through the TYPE_LOGIN broadcast as a plain code string rather
        // than a Response.
        req.scope = "snsapi_userinfo";
        req.state = "com.norviza.collect.card";
        api.sendReq(req);

        callback = itemCallback;

        return this;
    }

    /**
     * 打开微信自定义客服会话界面
     */
    public WXShare openWeChatCustomer(CustomerChat chat, ItemCallback itemCallback) {

        // Unlike the other requests there is no install check or toast: if the reported API level
        // is too low, nothing is sent, the callback is not stored and the caller gets no signal.
        if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            //判断当前版本是否支持拉起聊天窗口

            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            // Both values come straight from the CustomerChat model and are not checked for null
            // or empty.
            req.corpId = chat.getServiceId();
            req.url = chat.getServiceUrl();
            api.sendReq(req);

            callback = itemCallback;
        }

        return this;
    }

    /**
     * 打开微信小程序
     */
    public WXShare openMiniProgram(String userName, String path, ItemCallback itemCallback) {
        if (!api.isWXAppInstalled()) {
            com.hjq.toast.ToastUtils.show("您的设备未安装微信客户端");
            return this;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName =  userName;  // 填小程序原始id
        req.path = path;    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

        callback = itemCallback;

        return this;
    }

    /**
     * 分享文本
     */
    public WXShare shareText(int scene, String text) {

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text is used as the message description.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");// transaction字段用于唯一标识一个请求
        req.message = msg;
        // Scene mapping shared by all share methods: 0 selects WXSceneSession, and any other
        // value, such as 1 or -1, selects WXSceneTimeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The boolean result of sendReq is only logged; the method returns this whether or not
        // sending succeeded.
        boolean sendResult = api.sendReq(req);
        LogUtil.INSTANCE.e("hm", "text shared: " + sendResult);

        return this;
    }

    /**
     * 分享图片（本地）
     */
    public WXShare shareImg(int scene, String path) {

        File file = new File(path);
        // A missing file is reported by toast and no request is sent.
        if (!file.exists()) {
            com.hjq.toast.ToastUtils.show("文件不存在 path = " + path);
            return this;
        }

        final WXImageObject imgObj = new WXImageObject();
        // The full image is passed by path; only the thumbnail below is decoded and scaled in
        // memory.
        imgObj.setImagePath(path);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that does not decode gets the launcher icon as its thumbnail.
        if (bitmap == null) bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Scaling ignores aspect ratio: a 1000x1000 image becomes a 100x150 thumbnail and is
        // stretched vertically.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 100, 150, true);
        msg.thumbData = FileUtil.Companion.bmpToByteArray(newBitmap, true);  // 设置缩略图

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");// transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

        return this;
    }

    /**
     * 分享图片（内容流）
     */
    public WXShare shareImg(int scene, Bitmap image, String title, String description) {

        WXImageObject imgObj = new WXImageObject();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole bitmap is encoded as JPEG at quality 100 into memory and sent as raw bytes
        // rather than by path.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        imgObj.imageData = baos.toByteArray();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title = title;
        msg.description = description;

        // Same fixed 100x150 thumbnail as the path-based overload, again without keeping aspect
        // ratio.
        Bitmap newBitmap = Bitmap.createScaledBitmap(image, 100, 150, true);
        msg.thumbData = FileUtil.Companion.bmpToByteArray(newBitmap, true);  // 设置缩略图

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");// transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

        return this;
    }

    /**
     * 分享音乐
     */
    public WXShare shareMusic(int scene, String url, String title, String description) {

        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;

        // Music shares always use the launcher icon as thumbnail, unscaled.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
        msg.thumbData = FileUtil.Companion.bmpToByteArray(bitmap, true);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");// transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

        return this;
    }

    /**
     * 分享视频
     */
    public WXShare shareVideo(int scene, String url, String title, String description) {

        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;

        // This constructor sets the media object, so mediaObject is not assigned separately as in
        // the text and image shares.
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;

        // Video shares, like music shares, always use the unscaled launcher icon as thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
        msg.thumbData = FileUtil.Companion.bmpToByteArray(bitmap, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");// transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

        return this;
    }

    /**
     * 分享网址
     */
    public WXShare shareUrl(int scene, String url, String title, String description, String iconPath) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // A given icon that decodes is scaled to 50x50; otherwise the launcher icon is used at its own size.
        Bitmap icon = StringUtil.INSTANCE.isEmpty(iconPath) ? null : BitmapFactory.decodeFile(iconPath);
        if (icon != null) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(icon, 50, 50, true);
            msg.thumbData = FileUtil.Companion.bmpToByteArray(newBitmap, true);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher);
            // 把缩略图转成支持微信的
            msg.thumbData = FileUtil.Companion.bmpToByteArray(bitmap, true);
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike the other shares this transaction id is the bare millisecond time with no type
        // prefix.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        api.sendReq(req);

        return this;
    }

    /**
     * 返回IWXAPI实例
     */
    public IWXAPI getApi() {
        // Exposes the same instance this class registers and sends with.
        return api;
    }

    /**
     * 设置分享回调监听
     */
    public void setListener(OnResponseListener listener) {
        // Only one listener is held; a new call replaces the old one, and null turns listener
        // notification off.
        this.listener = listener;
    }

    //region PRIVATE

    private class ResponseReceiver extends BroadcastReceiver {

        /**
         * Dispatches on the intent action; each branch reads EXTRA_RESULT in the form that action
         * uses, a Response parcel or, for login, a string.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.INSTANCE.e("------wx------ResponseReceiver", "接收到广播");
            if (intent.getAction().equals(TYPE_SHARE)) {
                // Rebuilt through Response.CREATOR; the type and errCode are logged before any
                // listener check.
                Response rsp = intent.getParcelableExtra(EXTRA_RESULT);
                LogUtil.INSTANCE.e("------wx------ResponseReceiver", "type: " + rsp.getType());
                LogUtil.INSTANCE.e("------wx------ResponseReceiver", "errCode: " + rsp.errCode);

                if (listener != null) {

                    // ERR_OK maps to onSuccess and ERR_USER_CANCEL to onCancel; ERR_AUTH_DENIED
                    // and ERR_UNSUPPORT get their own messages and every other code gets one
                    // generic message.
                    if (rsp.errCode == BaseResp.ErrCode.ERR_OK) {
                        listener.onSuccess();
                    } else if (rsp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        listener.onCancel();
                    } else {
                        String err;
                        switch (rsp.errCode) {
                            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                                err = "发送被拒绝";
                                break;
                            case BaseResp.ErrCode.ERR_UNSUPPORT:
                                err = "不支持错误";
                                break;
                            default:
                                err = "发送返回";
                                break;
                        }
                        listener.onFail(err);
                    }

                }

            } else if (intent.getAction().equals(TYPE_LOGIN)) {

                // The login code goes to the callback with 0 as the first argument; it is passed
                // on even if null.
                String code = intent.getStringExtra(EXTRA_RESULT);
                LogUtil.INSTANCE.e("------wx------ResponseReceiver", "code: " + code);
                if (callback != null) {
                    callback.onItemCallback(0, code);
                }

            } else if (intent.getAction().equals(TYPE_PAY)) {

                // Pay results reach both the listener, with outcome detail, and the stored
                // callback.
                Response rsp = intent.getParcelableExtra(EXTRA_RESULT);

                if (listener != null) {

                    if (rsp.errCode == BaseResp.ErrCode.ERR_OK) {
                        listener.onSuccess();
                    } else if (rsp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        listener.onCancel();
                    } else {
                        String err;
                        // The message is a fixed prefix followed by the numeric code, so errCode
                        // -1 gives the prefix plus "-1".
                        err = "支付错误" + rsp.errCode;
                        listener.onFail(err);
                    }

                }

                if (callback != null) {
                    // The callback always receives (0, null) here, whatever the pay outcome, so it
                    // learns only that the payment finished.
                    callback.onItemCallback(0, null);
                }

            } else if (intent.getAction().equals(TYPE_MINIPROGRAM)) {

                Response rsp = intent.getParcelableExtra(EXTRA_RESULT);

                LogUtil.INSTANCE.e("------wx------ResponseReceiver", "miniprogram errCode: " + rsp.errCode);

                if (callback != null) {
                    // Mini-program outcomes map to 1 with "success" for ERR_OK, 0 with "cancel"
                    // for a user cancel, and -1 with "error: " plus the code otherwise.
                    if (rsp.errCode == BaseResp.ErrCode.ERR_OK) {
                        callback.onItemCallback(1, "success");
                    } else if (rsp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        callback.onItemCallback(0, "cancel");
                    } else {
                        callback.onItemCallback(-1, "error: " + rsp.errCode);
                    }
                }

            }
        }
    }

    /**
     * Appends the current time in milliseconds to the prefix, so "img" at 12345 ms gives
     * "img12345"; two requests with the same prefix in the same millisecond get the same id.
     */
    private String buildTransaction(String prefix) {
        return (prefix == null) ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }
    //endregion

    //region PUBLIC STATIC

    public static class Response extends BaseResp implements Parcelable {

        /**
         * These fields share names with BaseResp's public fields and shadow them, so code reading
         * through a Response reference sees the values copied here.
         */
        public int errCode;
        private int type;
        private boolean checkResult;
        public String errStr;
        public String transaction;
        public String openId;

        /**
         * getType() and checkArgs() are called once on the source and cached, since those are
         * methods rather than fields that could be copied directly.
         */
        public Response(BaseResp resp) {
            this.errCode = resp.errCode;
            this.errStr = resp.errStr;
            this.transaction = resp.transaction;
            this.openId = resp.openId;
            this.type = resp.getType();
            this.checkResult = resp.checkArgs();
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public boolean checkArgs() {
            return checkResult;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Response(Parcel): errCode, errStr,
            // transaction, openId, type, then checkResult.
            dest.writeInt(this.errCode);
            dest.writeString(this.errStr);
            dest.writeString(this.transaction);
            dest.writeString(this.openId);
            dest.writeInt(this.type);
            // The boolean is stored as one byte, 1 for true and 0 for false.
            dest.writeByte(this.checkResult ? (byte) 1 : (byte) 0);
        }

        protected Response(Parcel in) {
            this.errCode = in.readInt();
            this.errStr = in.readString();
            this.transaction = in.readString();
            this.openId = in.readString();
            this.type = in.readInt();
            // Any non-zero byte reads back as true.
            this.checkResult = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors, so no special content flags are reported.
            return 0;
        }

        /**
         * getParcelableExtra rebuilds Response objects through this creator, which delegates to
         * the Parcel constructor.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    //endregion

}
