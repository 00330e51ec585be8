/*
 * A broadcast receiver that ignores the intent's contents. On every broadcast it receives, it
 * creates a WeChat API object for the app id string and registers the app with WeChat.
 */
package com.norviza.collect.card.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//向微信注册应用
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);

		api.registerApp("YOUR_WECHAT_APP_ID");

	}
}
