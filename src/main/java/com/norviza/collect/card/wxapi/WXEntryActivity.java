/*
 * Receives WeChat SDK callbacks. The API obtained from WXShare passes each incoming intent to this
 * activity. onResp turns the response into a local broadcast whose action marks it as login,
 * share, mini-program or pay, then finishes the activity.
 */
package com.norviza.collect.card.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 用于微信第三方登录、分享及支付回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("hm", "WXEntryActivity");
		WXShare wx = new WXShare(this);
		api = wx.getApi();
		try {
			// When handleIntent returns false the activity finishes here, because otherwise onResp
			// is the only path that closes it.
			if (!api.handleIntent(getIntent(), this)) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("hm", "onNewIntent");
		// setIntent keeps getIntent in step with the newest intent. api must already have been set
		// by onCreate.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	// 应用发送到微信的请求处理后的响应结果，会回调到该方法，并通过本地广播转发
	@Override
	public void onResp(BaseResp resp) {
		// Replaced below by "login", "share", "miniprogram" or "pay". Other response types keep this action.
		Intent intent = new Intent("action_wx_share_response");
		//登录
		if (resp instanceof SendAuth.Resp) {
			// For login, the extra is just the authorization code string, and the type checks in
			// the else branch are skipped.
			String code = ((SendAuth.Resp) resp).code;
			intent.setAction("login");
			intent.putExtra("result", code);
		} else {
			//分享

			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				intent.setAction("share");
			} else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
				intent.setAction("miniprogram");
			} else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
				//支付
				intent.setAction("pay");
			}
			intent.putExtra("result", new WXShare.Response(resp));
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		WXEntryActivity.this.finish();
	}

}
