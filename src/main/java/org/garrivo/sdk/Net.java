/*
 * Builds signed GET requests for the SDK's account, registration and event-log endpoints and sends
 * them asynchronously through one shared OkHttp client. Each Action method takes the common device
 * and app parameters from createArgMap, adds its own keys, and passes the map to ProcessUrl.
 * ProcessUrl sorts the keys, writes the query string and appends an MD5 signature. SendUrl then
 * queues the request, and a per-endpoint HttpCallback subclass handles the reply. Nothing is
 * returned to the caller, so results arrive only through those callbacks.
 */
package org.garrivo.sdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.garrivo.sdk.httpcallback.BindCallback;
import org.garrivo.sdk.httpcallback.HttpCallback;
import org.garrivo.sdk.httpcallback.LevelToPhoneCallback;
import org.garrivo.sdk.httpcallback.LoginCallback;
import org.garrivo.sdk.httpcallback.PhoneLoginCallback;
import org.garrivo.sdk.httpcallback.PhoneRegisterCallback;
import org.garrivo.sdk.httpcallback.QuickStartCallback;
import org.garrivo.sdk.httpcallback.SDKCommonInfoCallback;

public class Net
{
	private OkHttpClient client = null;

	private static Net _instance = null;
	/**
	 * Creates the single instance lazily on the first call and returns that same instance
	 * afterwards; each Action method also calls it to build its argument map.
	 */
	public static Net getInstance()
	{
		if(_instance == null)
			_instance = new Net();
		
		return _instance;
	}
	
	private Net()
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(15, TimeUnit.SECONDS);
		builder.readTimeout(20, TimeUnit.SECONDS);
		client = builder.build();		
	}
	
	/**
	 * Builds a fresh mutable map holding the parameters every request carries: app, platform,
	 * channel, device and language identifiers. It is a HashMap, so the only ordering comes from
	 * the sort in ProcessUrl, and callers add their own keys before signing.
	 */
	public Map<String, String> createArgMap()
	{
		Map<String, String>sortedParamMap = new HashMap<String, String>();
		sortedParamMap.put("appid", MGSDK.AppId());
		sortedParamMap.put("platform", MGSDK.getPlatform());
		sortedParamMap.put("channel", MGSDK.getChannel());
		sortedParamMap.put("uuid", MGSDK.UUID(MGSDK.getActivity()));
		sortedParamMap.put("lang", MGSDK.getLang());
		sortedParamMap.put("idfv", Helper.getAndroidId());
		sortedParamMap.put("flyerid", MGSDK.appflyerId());
		sortedParamMap.put("imei",Helper.getIMei());
		return sortedParamMap;
	}
	
	/**
	 * Queues the request on the client's dispatcher and returns at once; the response or failure
	 * reaches the given callback later, so no Action method sees a result directly.
	 */
	private void SendUrl(String strUrl, HttpCallback callback) throws IOException
	{
		Request request = new Request.Builder().url(strUrl).build();
		client.newCall(request).enqueue(callback);
	}

	/**
	 * Appends the parameters as a query string in ascending key order, then a sign value: the MD5
	 * of all trimmed, unencoded values joined in that same order, followed by the app key. For
	 * {b="2", a="x y"} the result is url?a=x+y&b=2&sign=MD5("x y2"+appkey). Every value must be
	 * non-null, because each one is trimmed.
	 */
	private String ProcessUrl(String strUrl, Map<String, String>sortedParamMap)
	{
		Object[] paramskey = sortedParamMap.keySet().toArray(); 
		// Sorting fixes one order for both the query and the signed string, so the server can
		// rebuild the same signature from the query.
		Arrays.sort(paramskey);
		String signValues = "";
		String strarg = "";
		int curindex = 0;
		for(Object o : paramskey)
		{
			String rkey = ((String)o).trim();
			String rval = sortedParamMap.get(rkey).trim();
			// The value joins the signed string before URL encoding, so the signature covers the
			// raw text.
			signValues += rval;
			try
			{
				rval = URLEncoder.encode(rval,"utf-8");
			} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			}
			// The first parameter opens the query with '?' and the rest are joined with '&'; the
			// sign is then appended with '&', which relies on at least one parameter, and
			// createArgMap supplies eight.
			if (curindex == 0) {
				strarg += "?" + rkey + "=" + rval;
			} else {
				strarg += "&" + rkey + "=" + rval;
			}
			curindex += 1;
		}

		strUrl = strUrl + strarg;
		// sign=md5(参数值按键名排序后拼接 + appkey)
		strUrl = strUrl + "&sign=" + Helper.MD5(signValues + MGSDK.AppKey());
		return strUrl;
	}
	
	/**
	 * 初始化下sdk common info
	 */

	public void ActionSDKCommonInfo() {
		Map<String,String>args = getInstance().createArgMap();
		args.put("version", MGSDK.getAppVersion());
		// addtime is in milliseconds since the epoch, unlike the whole seconds ActionLogin sends.
		args.put("addtime", Long.toString((new Date()).getTime()));
		String url = ProcessUrl(Configs.ServerUrl + Configs.ActionCommonInfo, args);
		try {
			SendUrl(url, new SDKCommonInfoCallback(url));
		} catch (IOException e) {
			System.out.println("ActionSDKCommonInfo exception "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 快速开始
	 */
	public void ActionQuickStart() {
		Map<String,String>args = getInstance().createArgMap();
		args.put("addtime", Long.toString((new Date().getTime())));
		String url = ProcessUrl(Configs.ServerUrl + Configs.ActionQuickStart, args);
		try {
			SendUrl(url, new QuickStartCallback(url));
		} catch (IOException e) {
			System.out.println("ActionQuickStart exception "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	/**
	 * mg游客登录
	 * @param username
	 * @param passwd
	 */
	public void ActionGuestLogin(String username, String passwd) {
		// Status 2 matches UserInfo.isGuest, which treats loginType 2 as a guest.
		this.ActionLogin(username, passwd, 2);
	}
	/**
	 * mg用户登录
	 * @param username
	 * @param passwd
	 */
	public void ActionUserLogin(String username, String passwd){
		this.ActionLogin(username, passwd, 1);
	}
	public void ActionLogin(String username, String passwd, int status)
	{
		Map<String,String>args = getInstance().createArgMap();
		args.put("uname", username);
		args.put("upwd", passwd);
		args.put("status", status + "");// 1 用户登录; 2 游客登录
		// Whole seconds: the milliseconds are integer-divided by 1000, so 12345 ms becomes 12.
		args.put("time", Long.toString(((new Date()).getTime()) / 1000));
		String url = ProcessUrl(Configs.ServerUrl + Configs.ActionLogin, args);
		try {
			SendUrl(url, new LoginCallback(url));
		} catch (IOException e) {
			System.out.println("ActionLogin exception "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 游客升级的接口
	 * @param oldUserName
	 * @param oldUserPwd
	 * @param userphoneMail
	 * @param userRegisterPwd
	 * @param VerificationCode
	 */
	public void actionLevelToPhone(String oldUserName,String oldUserPwd,String userphoneMail,String userRegisterPwd,String VerificationCode ){
		// Combines the existing account values with the new phone or mail, password and
		// verification code in one signed request; LevelToPhoneCallback handles the reply.
		Map<String,String> args = getInstance().createArgMap();
		args.put("phonemail", userphoneMail);
		args.put("upwd", userRegisterPwd);
		args.put("code", VerificationCode);
		args.put("account", oldUserName);
		args.put("uname", oldUserPwd);
		String url = ProcessUrl(Configs.ServerUrl + Configs.ActionLevelToPhone, args);
		try {
			SendUrl(url, new LevelToPhoneCallback(url));
		} catch (IOException e) {
			System.out.println("actionPhoneRegister exception "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 手机注册 or 邮箱注册
	 */
	public void actionPhoneRegister(String userphoneMail,String userRegisterPwd,String VerificationCode){
		Map<String,String>args = getInstance().createArgMap();
		args.put("phonemail", userphoneMail);
		args.put("upwd", userRegisterPwd);
		args.put("code", VerificationCode);
		String url = ProcessUrl(Configs.ServerUrl + Configs.ActionPhoneRegister, args);
		try {
			SendUrl(url, new PhoneRegisterCallback(url));
		} catch (IOException e) {
			System.out.println("actionPhoneRegister exception "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 绑定接口
	 * @param userphoneMail
	 * @param VerificationCode
	 */
	public void actionNetBind(String userphoneMail,String VerificationCode){
		// The credentials come from the last stored user rather than from parameters, so a last
		// user must exist or the getters below throw.
		UserInfo info = MGDatas.getInstance().getLastUserInfo();
		Map<String,String>args = getInstance().createArgMap();
		args.put("uname", info.getUserName());
		args.put("upwd", info.getPassword());
		args.put("code", VerificationCode);
		args.put("phonemail", userphoneMail);
		args.put("opname", "bind");
		String url = ProcessUrl(Configs.ServerUrl + Configs.ActionBind, args);
		try {
			SendUrl(url, new BindCallback(url));
		} catch (IOException e) {
			System.out.println("actionNetBind exception "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 验证码注册or登录
	 * @param userphoneMail
	 * @param VerificationCode
	 */
	public void actionPhoneLogin(String userphoneMail,String VerificationCode){
		Map<String,String>args = getInstance().createArgMap();
		args.put("code", VerificationCode);
		args.put("phonemail", userphoneMail);
		String url = ProcessUrl(Configs.ServerUrl + Configs.ActionPhoneLogin, args);
		try {
			SendUrl(url, new PhoneLoginCallback(url));
		} catch (IOException e) {
			System.out.println("actionNetBind exception "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * @param strFrom
	 * @return
	 */
	private UserType getUserType(String strFrom)
	{
		// Matches the four known source strings without regard to case; any other string, such as
		// "google", yields UT_GOOGLEPLUS, and a null string throws.
		UserType userfrom = UserType.UT_GARRIVO;
		if (strFrom.equalsIgnoreCase("qq"))
			userfrom = UserType.UT_QQ;
		else if (strFrom.equalsIgnoreCase("wechat"))
			userfrom = UserType.UT_WECHAT;
		else if	(strFrom.equalsIgnoreCase("weibo"))
			userfrom = UserType.UT_SINAWEIBO;
		else if (strFrom.equalsIgnoreCase("fb"))
			userfrom = UserType.UT_FACEBOOK;
		else
			userfrom = UserType.UT_GOOGLEPLUS;
		return userfrom;
	}
	/**
	 * @param uType
	 * @return
	 */
	public String getUserType(UserType uType)
	{
		// Inverse of the private overload: UT_FACEBOOK gives "fb", which maps back to UT_FACEBOOK.
		// Every type not listed, UT_GARRIVO included, gives "google".
		String strFrom = "google";
		switch (uType)
		{
		case UT_QQ:
			strFrom = "qq";
			break;
		case UT_WECHAT:
			strFrom = "wechat";
			break;
		case UT_SINAWEIBO:
			strFrom = "weibo";
			break;
		case UT_FACEBOOK:
			strFrom = "fb";
			break;
		default:
			strFrom = "google";
			break;
		}
		return strFrom;
	}

	/**
	 * 自定义的账号登陆接口
	 */
	public void ActionSwitchUser(UserInfo userInfo)
	{	
		// Nothing is sent when the requested user equals the current one, and equality compares
		// only user id and source.
		UserInfo cur = MGDatas.getInstance().getCurUserInfo();
		//当前用户
		if(cur != null && cur.equals(userInfo))
			return ;

		// Only UT_GARRIVO accounts log in against this server; for other sources the method
		// returns without sending a request.
		boolean isMobyUser = userInfo.getFrom() == UserType.UT_GARRIVO;
		//MobyGame的用户.登录我们的服务器
		if(isMobyUser)
		{
			if(userInfo.isGuest())
				getInstance().ActionGuestLogin(userInfo.getUserName(), userInfo.getPassword());
			else
				getInstance().ActionUserLogin(userInfo.getUserName(), userInfo.getPassword());
		}
	}
	
	/**
	 * log
	 * @param eventName
	 * @param eventParams
	 */
	public void ActionLogEvent(String eventName, String eventParams) {
		Map<String,String>args = getInstance().createArgMap();
		args.put("event", eventName);
		args.put("data", eventParams);
		// Log events go to a separate log server but are signed the same way as every other
		// request.
		String url = ProcessUrl(Configs.logServerUrl + Configs.ActionLogEvent, args);
		try {
			// The anonymous callback ignores the response body, so logging an event needs no
			// follow-up handling.
			SendUrl(url, new HttpCallback(url, false) {
				@Override
				public void doResponse(String result) {
				}
			});
		} catch (IOException e) {
			System.out.println("ActionLogEvent exception "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 获得服务器端的订单号
	 */
	public void ActionGetBillNo(JSONObject billInfo, String productCategory) {

	}

	/**
	 * paypal
	 */
	public void ActionPostPayPal(String billNo, String jsonString) {

	}

	/**
	 * 微信登录获取token
	 */
	public void ActionWechatToken(String jsonStringWechatToken) { 

	}
}
