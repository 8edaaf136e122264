/*
 * Static helpers for alert dialogs, MD5 hex digests, account and password validation, and device
 * identifiers. Every member except MD5 reads MGSDK's stored activity or language. The validators
 * return 0 for valid input and a numeric error code otherwise.
 */
package org.garrivo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {

	public static void ShowAlert(String msg) {
		// Prefers the current activity set through SetCActivity and falls back to the activity
		// given to SDKInit.
		Activity activity = MGSDK.GetCActivity() != null ? MGSDK.GetCActivity() : MGSDK.getActivity();
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
	}

	
	/**
	 * 计算字符串的MD5摘要
	 * @param str 被计算的字符串
	 * @return MD5摘要
	 */
	public static String MD5(String str) {
		// The digest is 16 bytes, so the result is always 32 lowercase hex characters, or "" if
		// hashing throws. getBytes uses the platform default charset.
		char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};       
        try {
            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str2[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
            	byte byte0 = md[i];
            	// The byte is sign-extended to an int before shifting, and the & 0xf keeps only
            	// the high nibble. For byte -1 (0xFF), the int 0xFFFFFFFF >>> 4 is 0x0FFFFFFF, and
            	// & 0xf gives 15, which maps to 'f'.
            	str2[k++] = hexDigits[byte0 >>> 4 & 0xf];
            	str2[k++] = hexDigits[byte0 & 0xf];         
            }
            return new String(str2);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
	}
	
	
	/**
	 * 检测用户账号是否合法
	 * @param str 要检测的字符串
	 * @return 返回0 表示合法
	 * 		   返回2002表示非法
	 */
	public static int CheckInputUserId(String str) {
		// With the current limits this becomes ^[A-Za-z0-9_]{6,20}$. The anchors make find()
		// accept only a whole-string match, so "user_01" returns 0 while "abc" and "user-01"
		// return 2002.
		String pattern = String.format(Locale.ENGLISH, "^[A-Za-z0-9_]{%d,%d}$", Configs.UserIdMinLength,Configs.UserIdMaxLength);
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(str);
		if(m.find()) {
			return 0;
		} else {
			return 2002;
		}
	}
	
	
	/**
	 * 检测用户密码是否合法
	 * @param str 要检测的字符串
	 * @return 返回0 表示合法
	 * 		   返回2002表示密码
	 * 		   非法
	 */
	public static int CheckInputPassword(String str) {
		// Uses the same character set and the same account length limits as CheckInputUserId.
		String pattern = String.format(Locale.ENGLISH, "^[A-Za-z0-9_]{%d,%d}$", Configs.UserIdMinLength,Configs.UserIdMaxLength);
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(str);
		if(m.find()) {
			return 0;
		} else {
			return 2002;
		}
	}
	
	
	/**
	 * The mismatch test runs first, so two different strings return 2003 even if both are invalid.
	 * Equal strings get the single-argument result.
	 */
	public static int CheckInputPassword(String str1, String str2) {
		if(!str1.equals(str2))
			return 2003;
		return CheckInputPassword(str1);
	}

	public static String getAndroidId() {
		return Settings.System.getString(MGSDK.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String getIMei() {
		String imeiCode = "";
		// For any language other than "zh" the result is Build.SERIAL. For "zh" the result is the
		// telephony device id, or "" if the permission check throws. A null device id becomes the
		// text "null" through the concatenation.
		if(!MGSDK.getLang().equalsIgnoreCase("zh")) {
			imeiCode = Build.SERIAL;

		} else {
			try {
				TelephonyManager tm = (TelephonyManager) MGSDK.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
				imeiCode += tm.getDeviceId();
			} catch (SecurityException e) {
			}
		}
		return imeiCode;
	}

}
