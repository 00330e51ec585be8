/*
 * Repeats WXEntryActivity's callback handling. It builds the WeChat API through WXShare and lets
 * it route each intent to onReq or onResp. Each response is re-broadcast locally with an action of
 * login, share, miniprogram or pay before the activity finishes.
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
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("hm", "WXPayEntryActivity");
		WXShare wx = new WXShare(this);
		api = wx.getApi();
		try {
			// Finishing on a false return keeps an intent that is not a WeChat callback from
			// leaving this activity, which has no layout, open.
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
		setIntent(intent);
		// A reused instance gets its new intents here. api comes from onCreate, so onCreate must
		// have run first.
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	// 应用发送到微信的请求处理后的响应结果，会回调到该方法，并通过本地广播转发
	@Override
	public void onResp(BaseResp resp) {
		// setAction below overwrites this for login, share, mini-program and pay. Any other type is
		// broadcast under this action.
		Intent intent = new Intent("action_wx_share_response");
		//登录
		if (resp instanceof SendAuth.Resp) {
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
			// Every non-login response, including types that matched none of the checks, carries a
			// WXShare.Response built from resp under "result". Receivers choose which broadcast to
			// handle by its action.
			intent.putExtra("result", new WXShare.Response(resp));
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		WXPayEntryActivity.this.finish();
	}

}
