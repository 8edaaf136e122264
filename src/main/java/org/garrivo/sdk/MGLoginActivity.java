/*
 * SDK login screen that registers itself as the SDK's current activity. If a user is logged in, it
 * answers the game at once with that user id and closes. Otherwise it shows progress and either
 * logs the last saved account back in or starts as a guest.
 */
package org.garrivo.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * SDK 登录界面
 * <br> 登录上次保存的账号，没有账号时以游客快速开始；登录回调结束时关闭本界面
 */
public class MGLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MGSDK.SetCActivity(this);

		UserInfo curUser = MGDatas.getInstance().getCurUserInfo();
		UserInfo lastUser = MGDatas.getInstance().getLastUserInfo();
		if(curUser != null) {
			// 已登录：直接回复游戏
			MGSDK.GetCallback().onLogin(0, curUser.getUserId());
			finish();
			return;
		}
		MGSDK.ShowProgress("", "努力加载中...");
		if(lastUser != null) {
			Net.getInstance().ActionSwitchUser(lastUser);
		} else {
			Net.getInstance().ActionQuickStart();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the SDK's current activity so it no longer points at this destroyed screen.
		MGSDK.SetCActivity(null);
	}
}
