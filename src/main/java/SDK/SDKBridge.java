/*
 * Entry object the game script talks to: constructing it binds the main activity and a main-thread
 * handler, then creates the platform object chosen by strPlatformName. Requests are forwarded to
 * that object, and the same instance is published statically so GameCallback can reach it without
 * a bridge reference. getPlatformInfo, getLastUserInfo and loginSuccess return quietly when no
 * platform was created, while the other forwarders assume one exists. Ad and login requests are
 * posted to the main looper; the rest run on the caller's thread.
 */
package SDK;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import demo.JSBridge;

import toutiao.sdk.ToutiaoSDK;

public class SDKBridge {
    private boolean _init = false;          // 是否初始化

    Activity context;
    Handler _handler;

    // 平台SDK相关
    public static String strPlatformName = "toutiao";   // 平台名称
    private IPlatformSDK _platformSdk;                  // 平台SDK对象
    /**
     * Static copy of the platform object; each new SDKBridge overwrites it, with null if no
     * platform matched.
     */
    private static IPlatformSDK _platformSdkInst;


    public  SDKBridge(){
        Log.i("0","初始化sdk");
        initSDK();
    }

    private void initSDK() {
        // Prevents a second setup on the same instance; the constructor is the only caller.
        if (_init) return;
        _init = true;
        // JSBridge.mMainActivity must already be set when the bridge is constructed, or the
        // platform gets a null activity.
        context = JSBridge.mMainActivity;
        // Bound to the main looper, so posted ad and login calls run on the UI thread whichever
        // thread calls the bridge.
        _handler =  new Handler(Looper.getMainLooper());

        initPlatform();
    }


    private void initPlatform() {
        // Only the name toutiao creates a platform object; any other name leaves _platformSdk
        // null.
        if (strPlatformName == "toutiao") {
            _platformSdk = new ToutiaoSDK();
        }

        if (_platformSdk != null)
            _platformSdk.init(this, context, _handler);

        _platformSdkInst = _platformSdk;
    }


    public void getPlatformInfo() {
        if (_platformSdk == null) return;
        _platformSdk.getPlatformInfo();
    }

    public void getLastUserInfo(String param) {
        if (_platformSdk == null) return;
        _platformSdk.getLastUserInfo(param);
    }

    public void loginSuccess(String param) {
        if (_platformSdk == null) return;
        _platformSdk.loginSuccess(param);
    }


    public static IPlatformSDK getPlatformSDK() {
        return _platformSdkInst;
    }

    public void showRewardVideoAd(final String str) {
        // Posted rather than called directly, so the platform's ad display runs on the main
        // thread; str is final so the Runnable can capture it.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _platformSdk.showRewardVideoAd(str);
            }
        });
    }

    public void setUserID(String id) {
        _platformSdk.setUserID(id);
    }

    public void log_Register(String strStyle, boolean success) {
        _platformSdk.log_Register(strStyle, success);
    }

    public void log_login(String strStyle, boolean success) {
        _platformSdk.log_login(strStyle, success);
    }

    public void login(final String loginParam){
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _platformSdk.login(loginParam);
            }
        });

    }
}
