/*
 * Static configuration shared by the SDK: the server and logging base addresses, the SDK version
 * string, the account length limits and the relative action paths used for requests. loadConf
 * replaces the two addresses and the version with string resources picked by the sandbox flag and
 * the language. It therefore needs MGSDK's activity, sandbox flag and language to be set first.
 * MGSDK.SDKInit calls it right after setLang for this reason.
 */
package org.garrivo.sdk;

import com.garrivo.crazy.jrtt.R;

public class Configs {
	public static final String testTag = "";
	public static String m_sdkVersion = "1.0";

	/**
	 * This default holds only until loadConf replaces it.
	 */
	public static String ServerUrl = "http://test-passport.example/V1";
	public static String logServerUrl = "";
	
	// 账号长度限制
	public static final int UserIdMinLength = 6;
	public static final int UserIdMaxLength = 20;
	public static final String ActionLogin = "user/login";
	public static final String ActionUserRegister = "user/register";
	public static final String ActionForgetPassword = "user/forgetpwd";
	public static final String ActionPhoneRegister = "user/regbycode";
	public static final String ActionPhoneLogin = "user/quickin";
	public static final String ActionThirdLogin = "user/third";
	public static final String ActionThirdBind  = "user/gbindtothird";
	public static final String ActionGetPhoneCode = "user/sendsms";
	public static final String ActionGetUsername = "user/getuname";
	public static final String ActionGetCode = "user/getcode";
	public static final String ActionBind = "user/bindphonemail";
	public static final String ActionQuickStart = "user/guest";
	public static final String ActionGetPhoneMail = "user/getphonemail";
	public static final String ActionLevelToPhone = "user/gbindtpe";
	public static final String ActionLevelToUser = "user/bind";
	public static final String ActionLogEvent = "API/Point/slog";
	public static final String ActionTest = "user/test";
	public static final String ActionGetBillNo = "pay/getbillno";
	public static final String ActionCommonInfo = "commoninfo/initconfig";
	public static final String ActionAliPayOrderInfo = "Third/Clientzfb/getstr";
	public static final String ActionMgNotifyUrl = "sdeliver/notify/mgAliPay/";
	public static final String ActionGetPayType = "pay/paytype";
	public static final String ActionCheckBillStatus = "API/Bill/status";
	public static final String ActionWxPrepayId  = "order/getorder/weipay";
	public static final String ActionWxToken     = "taccount/getuniqid/wei";
	public static final String ActionPostPayPal  = "/deliver/notify/paypalAndroidPay";
	public static final String ActionPostGpPay = "/deliver/notify/googleAndroidPay";

	/**
	 * The sandbox flag takes precedence over language. Otherwise any language other than "zh"
	 * (case-insensitive) picks the English resources: "ZH" picks Chinese and "fr" picks English.
	 * getActivity must already be non-null.
	 */
	public static void loadConf() {
		if(MGSDK.getSandbox()) {
			ServerUrl = MGSDK.getActivity().getString(R.string.mgUrl_dev);
			logServerUrl = MGSDK.getActivity().getString(R.string.mgPointUrl_dev);
		} else {
			if(!MGSDK.getLang().equalsIgnoreCase("zh")) {
				ServerUrl = MGSDK.getActivity().getString(R.string.mgsdkurl_en);
				logServerUrl = MGSDK.getActivity().getString(R.string.mgPointUrl_en);
			} else {
				ServerUrl = MGSDK.getActivity().getString(R.string.mgsdkurl_cn);
				logServerUrl = MGSDK.getActivity().getString(R.string.mgPointUrl_cn);
			}
		}

		// Read again on every load. MGSDK.isSpecialVersion compares this value.
		m_sdkVersion = MGSDK.getActivity().getString(R.string.SDKVersion);
	}
}
