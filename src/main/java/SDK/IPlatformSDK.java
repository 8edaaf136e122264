/*
 * Base platform adapter that SDKBridge creates, wires through init and then calls for each request
 * from the game script. A method that answers the script builds a JSON string and hands it to
 * ExportJavaFunction.CallBackToJS with the bridge object and a request name, so init must run
 * first to set sdkThis. Login data flows both ways: loginSuccess stores credentials sent by the
 * script, getLastUserInfo reads the last stored account back, and onLogin relays the SDK's login
 * result. The ad, login and logging methods here only log or do nothing, and a subclass can
 * override them.
 */
package SDK;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.bytedance.common.utility.Logger;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.UserType;

public class IPlatformSDK {
    protected Activity context;
    protected Handler _handler;
    protected SDKBridge sdkThis;

    public IPlatformSDK() {
    }

    /**
     * Must run before any method that answers the script, because sdkThis is the object
     * CallBackToJS reports through; context and handler are kept in protected fields.
     */
    public void init(SDKBridge _this, Activity context, Handler handler) {
        sdkThis = _this;
        this.context = context;
        _handler = handler;
    }

    public void getPlatformInfo() {
        Log.i("0", "获取名称!!!!:" + SDKBridge.strPlatformName);

        JSONObject obj = new JSONObject();
        // A failed put is only logged, and whatever keys were added before it are still sent.
        try {
            obj.put("platformname", SDKBridge.strPlatformName);
            obj.put("imei", Helper.getIMei());
            // The Android ID is sent under the key idfv.
            obj.put("idfv", Helper.getAndroidId());
            obj.put("uuid", MGSDK.UUID(MGSDK.getActivity()));
            obj.put("device", Build.MODEL);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        String str = obj.toString();
        ExportJavaFunction.CallBackToJS(sdkThis, "getPlatformInfo", str);

    }

    public void getLastUserInfo(String param) {
        // Stays false when param is not valid JSON or has no isDebug key, because the exception is
        // swallowed.
        boolean isDebug = false;
        try {
            JSONObject jsonObject = new JSONObject(param);
            isDebug = jsonObject.getBoolean("isDebug");
        } catch (JSONException e) {
        }
        UserInfo userInfo = MGDatas.getInstance().getLastUserInfo(isDebug);

        // The script receives an empty object {} when no previous user is stored.
        String str = "{}";
        if (userInfo != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("username", userInfo.getUserName());
                obj.put("pwd", userInfo.getPassword());
            } catch (JSONException e) {
                Logger.e(e.getMessage());
            }
            str = obj.toString();
        }

        ExportJavaFunction.CallBackToJS(sdkThis, "getLastUserInfo", str);
    }

    public void loginSuccess(String param) {

        // All four keys are required; if any is missing, getString throws, nothing is stored and
        // the error is only logged.
        try {
            JSONObject obj = new JSONObject(param);
            String username = obj.getString("username");
            String pwd = obj.getString("pwd");
            String userid = obj.getString("userid");
            String type = obj.getString("type");

            UserInfo userInfo = new UserInfo();
            userInfo.setPassword(pwd);
            userInfo.setUserName(username);
            userInfo.setUserId(userid);
            // Login type, source and login time are fixed values rather than read from param, and
            // type from param is not used.
            userInfo.setLoginType(2);
            userInfo.setFrom(UserType.UT_GARRIVO);
            userInfo.setLoginTime(0);
            MGDatas.getInstance().addUserInfoByGuest(userInfo);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }


    public void showRewardVideoAd(String str) {
        Log.i("0", "==============显示video AD::::" + str);

    }

    public void login(String str) {
    }

    /**
     * Reached through GameCallback.onLogin; sends {status, userid} to the script under the name
     * login, the same name SDKBridge.login handles.
     */
    public void onLogin(int result, String userId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", result);
            obj.put("userid", userId);
        } catch (JSONException e) {
        }
        String str = obj.toString();
        ExportJavaFunction.CallBackToJS(sdkThis, "login", str);
    }

    public void setUserID(String userId) {
        Log.i("0", "setUserID" + userId);
    }

    public void log_Register(String strStyle, boolean success) {
        Log.i("0", "log_Register" + strStyle);
    }

    public void log_login(String strStyle, boolean success) {
        Log.i("0", "log_login" + strStyle);
    }
}
