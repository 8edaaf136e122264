/*
 * Static facade that holds SDK-wide state: the init activity, an optional current activity, the
 * callback, app identifiers, language and sandbox flag. SDKInit must run first. It stores the
 * activity and sandbox flag, reads the app version and package name, and applies the language to
 * resources. It then loads server configuration and finally the saved accounts. Helper, Configs,
 * MGDatas and MGDatabaseTool all read the activity or language from here. Logout and account type
 * act on MGDatas' current user, and a single progress dialog is tied to whichever activity was
 * last passed to SetCActivity.
 */
package org.garrivo.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * SDK类
 * <br> SDK 具体功能接口实现
 */
public class MGSDK {
	private static String AppId = "";
	private static String AppKey = "YOUR_APP_KEY";
	private static String Channel = "";
	private static MGCallback callback = null;
	private static Activity sActivity = null;
	protected static Activity cActivity = null;
	private static ProgressDialog progressDialog = null;
	private static String Platform = "";
	private static String m_appVersion = "";
	private static String m_packageName = "";
	private static String m_appFlyerId  = "";

	private static String m_lang = "en";

	private static boolean m_sandbox = false;

	/**
	 * The sandbox flag is stored before the null check. A null activity returns 101 and skips
	 * everything else, including setting the callback. Otherwise the result is 0 even when the
	 * package lookup fails, in which case the version and package name stay "".
	 */
	public static int SDKInit(Activity a, MGCallback callback, String sLang, boolean sandbox) {
		sActivity = a;
		m_sandbox = sandbox;

		if(sActivity == null) {
			return 101;
		}

		SDKSetCallback(callback);
		try {
			PackageInfo packInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			// The integer versionCode is stored as text, e.g. 12 becomes "12".
			m_appVersion = packInfo.versionCode+"";
			m_packageName = packInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MGSDK.setLang(sLang);
		Configs.loadConf();
		MGDatas.getInstance().initAll();
		return 0;
	}

	private static int SDKSetCallback(MGCallback callback) {
		MGSDK.callback = callback;
		return 0;
	}

	public static MGCallback GetCallback() {return MGSDK.callback;}

	public static void SetAppId(String appId) {MGSDK.AppId = appId;}
	public static String AppId() {return MGSDK.AppId;}

	public static void SetAppKey(String appKey) {MGSDK.AppKey = appKey;}

	public static void SetAppflyerId(String id) {
		MGSDK.m_appFlyerId = id;
	}

	public static String appflyerId() {
		return MGSDK.m_appFlyerId;
	}

	public static String AppKey() {return MGSDK.AppKey;}

	// 0 切换到Facebook账号，其他切换到Google+账号
	public static int SDKSwitchTriAccount(int type) {
		if(type == 0) {
			doLogin(UserType.UT_FACEBOOK, getActivity());
		} else {
			doLogin(UserType.UT_GOOGLEPLUS, getActivity());
		}
		return 0;
	}

	/**
	 * Returns the ordinal of the current user's UserType, or UT_GARRIVO's ordinal when nobody is
	 * logged in. Reordering the UserType constants changes these numbers.
	 */
	public static int getAccountType() {
		UserInfo curUser = MGDatas.getInstance().getCurUserInfo();
		if(curUser != null) {
			return curUser.getFrom().ordinal();
		}
		return UserType.UT_GARRIVO.ordinal();
	}

	/**
	 * Any value other than "zh" (case-insensitive) selects English, e.g. "ja" gives English. Needs
	 * sActivity to be set. Updating the activity's resources makes later getString calls, such as
	 * those in Configs.loadConf, use the chosen locale.
	 */
	public static void setLang(final String sLang) {
		MGSDK.m_lang = sLang;

		if (!MGSDK.m_lang.equalsIgnoreCase("zh")) {
			Resources resources = sActivity.getResources();
			Configuration configuration = resources.getConfiguration();
			DisplayMetrics dm = resources.getDisplayMetrics();
			configuration.locale = Locale.ENGLISH;
			resources.updateConfiguration(configuration, dm);
		} else {
			Resources resources = sActivity.getResources();
			Configuration configuration = resources.getConfiguration();
			DisplayMetrics dm = resources.getDisplayMetrics();
			configuration.locale = Locale.CHINESE;
			resources.updateConfiguration(configuration, dm);
		}
	}

	public static String getLang() {
		return MGSDK.m_lang;
	}

	public static String getPackageName() {
		return m_packageName;
	}

	public static boolean getSandbox() {
		return m_sandbox;
	}

	public static String getPlatform() {return Platform;}
	public static String getChannel() {return Channel;}
	
	public static String getAppVersion() {return m_appVersion;}
	
	public static void SetPlatform(String platform) {MGSDK.Platform = platform;}
	public static void SetChannel(String channel) {MGSDK.Channel =  channel;}


	/**
	 * True only for SDK version "1.0.1" combined with language "zh".
	 */
	public static boolean isSpecialVersion() {
		return Configs.m_sdkVersion.equalsIgnoreCase("1.0.1") && MGSDK.m_lang.equalsIgnoreCase("zh");
	}

	public static void doLogin(final UserType utype, final Activity thiz){}

	/**
	 * Always returns 0. With nobody logged in, no callback fires.
	 */
	public static int SDKLogout() {
		UserInfo curUser = MGDatas.getInstance().getCurUserInfo();
		if(curUser != null) {
			curUser.login(false);
			GetCallback().onLogout();
		}


		return 0;
	}

	/**
	 * Returns Helper.getIMei; the activity argument plays no part in the result.
	 */
	public static String UUID(Activity activity) {return Helper.getIMei();}

	public static Activity getActivity() {return MGSDK.sActivity;}

	/**
	 * Any previous dialog is dismissed first. A new dialog is created on the given activity and
	 * hidden at once, so ShowProgress and HideProgress can reuse it. Passing null leaves no
	 * dialog, and both of those methods then do nothing.
	 */
	public static void SetCActivity(Activity activity) {
		MGSDK.cActivity = activity;
		if(MGSDK.progressDialog != null) {
			System.out.println("MGSDK SetCActivity dismiss dialog");
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(activity != null) {
			System.out.println("MGSDK SetCActivity hide dialog");
			progressDialog = ProgressDialog.show(activity, "", "努力加载中...");
			progressDialog.hide();
		}
	}

	public static Activity GetCActivity() {return MGSDK.cActivity;}

	// 弹起对话框。
	public static void ShowProgress(String title, String message) {
		// Does nothing until SetCActivity has created the dialog; only the message text is updated
		// before showing it.
		if(MGSDK.progressDialog == null) return;
		System.out.println("MGSDK ShowProgress "+message);
		MGSDK.progressDialog.setMessage(message);
		progressDialog.show();
	}

	// 隐藏对话框
	public static void HideProgress() {
		if(MGSDK.progressDialog == null) return;
		System.out.println("MGSDK HideProgress");
		MGSDK.progressDialog.hide();
	}

	public static void logEvent(String eventName, String userData) {
		// 发送日志
		Net.getInstance().ActionLogEvent(eventName, userData);
	}
}
