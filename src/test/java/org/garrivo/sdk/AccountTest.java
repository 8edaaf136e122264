/*
 * Robolectric tests of the account SDK against a local PassportServer that each test starts. They
 * cover the game's login path through SDKBridge and MGLoginActivity; direct Net actions for user,
 * guest, phone and mail accounts, binding and guest upgrade; and SDK init with common info. They
 * also cover bad replies, event logging, server choice by language and sandbox, and input checks.
 * Accounts are set up with call, which signs requests the same way, and one-time codes come from
 * the server through code. Each SDK step registers a fresh activity as the SDK's current screen,
 * and await waits until it finishes or shows an alert.
 */
package org.garrivo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.garrivo.crazy.jrtt.R;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.garrivo.sdk.httpcallback.BindCallback;
import org.garrivo.sdk.httpcallback.HttpCallback;
import org.garrivo.sdk.httpcallback.LevelToPhoneCallback;
import org.garrivo.sdk.httpcallback.LoginCallback;
import org.garrivo.sdk.httpcallback.PhoneLoginCallback;
import org.garrivo.sdk.httpcallback.PhoneRegisterCallback;
import org.garrivo.sdk.httpcallback.QuickStartCallback;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import SDK.SDKBridge;
import demo.AppHarness;
import demo.MainActivity;
import passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Set to null when a test stops it, so tearDown doesn't stop it again.
	 */
	private PassportServer server;
	/**
	 * The launched main activity; game logins start the login screen from it.
	 */
	private MainActivity app;
	/**
	 * The SDK's current screen in the running step; await and the finishing checks watch it.
	 */
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		AppHarness.playDevice("861000000000001");
		server = AppHarness.startPassport();
		app = AppHarness.launch();
	}

	@After
	public void tearDown() throws InterruptedException {
		MGSDK.SetCActivity(null);  // the SDK screen's progress dialog belongs to this test's looper
		if(server != null) {
			Thread.sleep(200);  // lets the log events still on their way arrive
			server.stop();
		}
	}

	/** A signed request, as Net makes it, for what Net has no call for (user/sendsms) and for setting up accounts. */
	private static JSONObject call(String action, String... keyValues) throws Exception {
		// A TreeMap sorts the arguments by key, so both the query and the signed value string
		// follow key order.
		Map<String, String> args = new TreeMap<String, String>();
		// keyValues are key and value in turn.
		for(int i = 0; i < keyValues.length; i += 2)
			args.put(keyValues[i], keyValues[i + 1]);
		StringBuilder query = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for(Map.Entry<String, String> arg : args.entrySet()) {
			// Values are URL-encoded in the query, but the signature is taken over the raw values.
			query.append(arg.getKey()).append('=').append(URLEncoder.encode(arg.getValue(), "UTF-8")).append('&');
			values.append(arg.getValue());
		}
		// The sign is the MD5 of the raw values in key order followed by the app key; e.g. code=1
		// and phonemail=2 give the query code=1&phonemail=2& and sign MD5("12" + app key).
		URL url = new URL(Configs.ServerUrl + action + "?" + query + "sign=" + Helper.MD5(values + MGSDK.AppKey()));
		// The \A delimiter makes next() return the whole response body.
		return new JSONObject(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
	}

	/** The one-time code the server would send to the phone or mail. */
	private static String code(String phoneMail) throws Exception {
		// The test server returns the code in its reply's data, so registration and phone login
		// need no real phone.
		return call(Configs.ActionGetPhoneCode, "phonemail", phoneMail).getJSONObject("data").getString("code");
	}

	/** Registers a fresh SDK screen, as a caller of the account SDK does. */
	private void openScreen() {
		// A bare activity, built and set up, registered as the SDK's current screen.
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		MGSDK.SetCActivity(screen);
		// Resetting means await only sees alerts shown after this point, not the progress dialog.
		ShadowAlertDialog.reset();  // SetCActivity's progress dialog is an AlertDialog too
	}

	/** Waits until the SDK screen is finished or an alert shows; returns the alert's message, or null. */
	private String await() throws InterruptedException {
		AppHarness.waitUntil(new AppHarness.Condition() {
			@Override
			public boolean met() {
				// Success finishes the screen and failure shows an alert; either ends the wait.
				return screen.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// null when the screen finished with no alert.
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	private String gameLogin() throws InterruptedException {
		// Clearing the log makes waitForAnswer read this login's answer, not an earlier one.
		ShadowLog.clear();
		new SDKBridge().login("");
		// Idling the main looper lets the start request be recorded before openStarted builds the
		// started activity.
		shadowOf(Looper.getMainLooper()).idle();
		screen = AppHarness.openStarted(app);
		// MGLoginActivity registers itself with the SDK in onCreate.
		assertEquals(screen, MGSDK.GetCActivity());
		return AppHarness.waitForAnswer("login");
	}

	@Test
	public void gameLoginMakesGuestThenLogsSavedAccountIn() throws Exception {
		// The first login on a fresh install quick-starts a guest, which this server numbers
		// 10001.
		assertEquals("{\"status\":0,\"userid\":\"10001\"}", gameLogin());
		UserInfo guest = MGDatas.getInstance().getLastUserInfo();
		assertTrue(guest.isGuest() && guest.isLogined());
		assertEquals("10001", guest.getUserId());
		assertTrue(screen.isFinishing());

		// 已登录：直接回复游戏
		assertEquals("{\"status\":0,\"userid\":\"10001\"}", gameLogin());

		// 重启，换了设备号 (快速开始会得到新的游客)：保存的账号登录
		AppHarness.playDevice("861000000000002");
		// After the relaunch the saved guest isn't logged in, so the login screen switches to it
		// instead of quick-starting under the new device id, and 10001 comes back.
		app = AppHarness.launch();
		UserInfo saved = MGDatas.getInstance().getLastUserInfo();
		assertEquals(guest.getUserName(), saved.getUserName());
		assertFalse(saved.isLogined());
		assertEquals("{\"status\":0,\"userid\":\"10001\"}", gameLogin());
		assertTrue(MGDatas.getInstance().getCurUserInfo().isGuest());
	}

	@Test
	public void gameLoginWithServerDownAlertsAndAnswers201() throws Exception {
		// With the server stopped the quick start fails: the game gets status 201 and an empty
		// user id.
		server.stop();
		server = null;
		assertEquals("{\"status\":201,\"userid\":\"\"}", gameLogin());
		// The error alert appears only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.err_1003), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void accountLoginAsUserAndGuestAndSwitchUser() throws Exception {
		String code = code("13800000001");
		// Registers a phone account directly and keeps its account number to compare with the
		// SDK's user id.
		int userId = call(Configs.ActionPhoneRegister, "phonemail", "13800000001", "upwd", "secret1", "code", code)
				.getJSONObject("data").getInt("account");
		openScreen();
		Net.getInstance().ActionQuickStart();
		assertNull(await());
		UserInfo guest = MGDatas.getInstance().getCurUserInfo();

		MGSDK.SDKLogout();
		// SDKLogout clears the current user, so the next login starts from none.
		assertNull(MGDatas.getInstance().getCurUserInfo());
		openScreen();
		Net.getInstance().ActionUserLogin("13800000001", "secret1");
		assertNull(await());
		UserInfo user = MGDatas.getInstance().getCurUserInfo();
		assertEquals(userId + "", user.getUserId());
		assertFalse(user.isGuest());

		MGSDK.SDKLogout();
		openScreen();
		Net.getInstance().ActionGuestLogin(guest.getUserName(), guest.getPassword());
		assertNull(await());
		// Guest login with the saved name and password restores an equal account.
		assertEquals(guest, MGDatas.getInstance().getCurUserInfo());
		assertTrue(MGDatas.getInstance().getCurUserInfo().isGuest());

		openScreen();
		Net.getInstance().ActionUserLogin("13800000001", "wrong1");
		assertEquals("wrong user name or password", await());
		// A failed login leaves the screen open for another try.
		assertFalse(screen.isFinishing());

		// 切换到当前账号：不发送请求 (服务器已停，发送就会提示网络错误)
		server.stop();
		server = null;
		openScreen();
		Net.getInstance().ActionSwitchUser(MGDatas.getInstance().getCurUserInfo());
		// Gives any request time to fail before checking that no alert appeared.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void phoneMailRegisterLoginBindAndGuestUpgrade() throws Exception {
		openScreen();
		Net.getInstance().actionPhoneRegister("13800000002", "secret2", code("13800000002"));
		assertNull(await());
		UserInfo user = MGDatas.getInstance().getCurUserInfo();
		assertEquals("13800000002", user.getUserName());
		// A phone registration is saved as bound, bind status 1.
		assertEquals(1, user.getBindStatus());

		openScreen();
		Net.getInstance().actionPhoneLogin("13800000002", "123456");
		// A code that was never issued is rejected with the server's message.
		assertEquals("wrong code", await());

		MGSDK.SDKLogout();
		openScreen();
		Net.getInstance().actionPhoneLogin("13800000002", code("13800000002"));
		assertNull(await());
		assertEquals(user, MGDatas.getInstance().getCurUserInfo());

		// 绑定到最后的账号：游客 (邮箱里有 '+')
		openScreen();
		Net.getInstance().ActionQuickStart();
		assertNull(await());
		UserInfo guest = MGDatas.getInstance().getLastUserInfo();
		openScreen();
		// Binds the last account, the guest just made; the code was issued for the exact address,
		// so the '+' must reach the server intact.
		Net.getInstance().actionNetBind("player+1@mail.test", code("player+1@mail.test"));
		assertNull(await());
		assertEquals(guest, MGDatas.getInstance().getCurUserInfo());
		assertEquals(1, MGDatas.getInstance().getCurUserInfo().getBindStatus());

		// 另一台设备的游客升级为手机账号
		AppHarness.playDevice("861000000000003");
		openScreen();
		Net.getInstance().ActionQuickStart();
		assertNull(await());
		guest = MGDatas.getInstance().getLastUserInfo();
		openScreen();
		Net.getInstance().actionLevelToPhone(guest.getUserName(), guest.getPassword(), "13800000003", "secret3", code("13800000003"));
		assertNull(await());
		UserInfo upgraded = MGDatas.getInstance().getCurUserInfo();
		assertEquals(guest, upgraded);
		// The upgraded account stays the same account but takes the new password and is no longer
		// a guest.
		assertEquals("secret3", upgraded.getPassword());
		assertFalse(upgraded.isGuest());
	}

	@Test
	public void commonInfoFillsContactsAndCallsOnSdkInit() throws Exception {
		final int[] init = {-1};
		// The callback records onSdkInit's code; -1 means not called yet.
		MGSDK.SDKInit(app, new MGCallback() {
			@Override
			public void onSdkInit(int initRet) {
				init[0] = initRet;
			}

			@Override
			public void onLogin(int errorCode, String userInfo) {
			}

			@Override
			public void onLogout() {
			}
		}, "zh", false);
		AppHarness.Condition called = new AppHarness.Condition() {
			@Override
			public boolean met() {
				return init[0] != -1;
			}
		};
		// Cleared first so the check proves this request filled the contacts.
		MGDatas.getInstance().getContactInfo().clear();
		Net.getInstance().ActionSDKCommonInfo();
		AppHarness.waitUntil(called);
		assertEquals(0, init[0]);
		assertEquals(server.contacts, MGDatas.getInstance().getContactInfo());

		// 失败的回复 (服务器的 app key 不同) 与网络失败也回调 onSdkInit
		server.stop();
		// This server rejects the test's signature, and onSdkInit gets 101.
		server = new PassportServer(PassportServer.PORT, "another app key");
		server.start();
		init[0] = -1;
		Net.getInstance().ActionSDKCommonInfo();
		AppHarness.waitUntil(called);
		assertEquals(101, init[0]);
		server.stop();
		server = null;
		init[0] = -1;
		// With no server at all onSdkInit gets the same 101.
		Net.getInstance().ActionSDKCommonInfo();
		AppHarness.waitUntil(called);
		assertEquals(101, init[0]);
	}

	@Test
	public void replyWithBadDataSavesNoUser() {
		// The reply reports success, but bindstatus is an empty string rather than a number; no
		// callback may save a user from it.
		String reply = "{\"status\":1,\"data\":{\"uname\":\"u1\",\"upwd\":\"p1\",\"account\":10099,\"status\":1,\"bindstatus\":\"\"}}";
		HttpCallback[] callbacks = {new LoginCallback(""), new BindCallback(""), new PhoneLoginCallback(""),
				new PhoneRegisterCallback(""), new LevelToPhoneCallback(""), new QuickStartCallback("")};
		for(HttpCallback callback : callbacks) {
			openScreen();
			callback.doResponse(reply);
			assertNull(MGDatas.getInstance().getCurUserInfo());
			// 快速开始失败时回复游戏 201 并关闭界面，其他界面留着
			assertEquals(callback instanceof QuickStartCallback, screen.isFinishing());
		}
	}

	@Test
	public void logEventReachesServer() throws Exception {
		// The event is sent in the background, so the test polls the server's recorded events for
		// its name and data.
		MGSDK.logEvent("level_up", "5");
		AppHarness.waitUntil(new AppHarness.Condition() {
			@Override
			public boolean met() {
				for(Map<String, String> event : server.events)
					if(event.get("event").equals("level_up") && event.get("data").equals("5"))
						return true;
				return false;
			}
		});
	}

	@Test
	public void sdkInitPicksServerBySandboxAndLanguage() {
		// Without an activity SDKInit returns 101.
		assertEquals(101, MGSDK.SDKInit(null, MGSDK.GetCallback(), "zh", false));
		MGSDK.SDKInit(app, MGSDK.GetCallback(), "en", false);
		// "en" picks the English server and log server URLs.
		assertEquals(app.getString(R.string.mgsdkurl_en), Configs.ServerUrl);
		assertEquals(app.getString(R.string.mgPointUrl_en), Configs.logServerUrl);
		MGSDK.SDKInit(app, MGSDK.GetCallback(), "zh", true);
		// Sandbox on picks the dev URLs, here with "zh".
		assertEquals(app.getString(R.string.mgUrl_dev), Configs.ServerUrl);
		assertEquals(app.getString(R.string.mgPointUrl_dev), Configs.logServerUrl);
		MGSDK.SDKInit(app, MGSDK.GetCallback(), "zh", false);
		// "zh" without sandbox picks the Chinese production URLs.
		assertEquals(app.getString(R.string.mgsdkurl_cn), Configs.ServerUrl);
		assertEquals(app.getString(R.string.mgPointUrl_cn), Configs.logServerUrl);
		assertEquals(UserType.UT_GARRIVO.ordinal(), MGSDK.getAccountType());
	}

	@Test
	public void inputChecksAndMd5() {
		// "player_01" passes; the 5-character "abc12", the hyphenated "player-01" and the
		// 22-character id each give 2002.
		assertEquals(0, Helper.CheckInputUserId("player_01"));
		assertEquals(2002, Helper.CheckInputUserId("abc12"));
		assertEquals(2002, Helper.CheckInputUserId("player-01"));
		assertEquals(2002, Helper.CheckInputUserId("p123456789012345678901"));
		// A differing confirmation gives 2003; the 5-character "short" gives 2002.
		assertEquals(0, Helper.CheckInputPassword("secret1", "secret1"));
		assertEquals(2003, Helper.CheckInputPassword("secret1", "secret2"));
		assertEquals(2002, Helper.CheckInputPassword("short", "short"));
		// MD5 returns lowercase hex, compared with the standard digest of "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Helper.MD5("abc"));
	}
}
