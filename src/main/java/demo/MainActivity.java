/*
 * Hosts the game: onCreate shows a splash, checks storage permission, loads config.ini and runs an
 * update check, then sets up the SDK callback, ad SDK and analytics agent. The engine is created
 * only when the update check reports 1. Any other result finishes the activity, and a missing
 * network opens a settings dialog whose result reruns the whole check through onActivityResult.
 * isLoad records that the engine exists, and each lifecycle hook tests it before touching mPlugin,
 * because the check may still be pending.
 */
package demo;

import SDK.GameCallback;
import SDK.SDKBridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import org.garrivo.sdk.MGSDK;

import toutiao.TTAdManagerHolder;

public class MainActivity extends Activity {

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Static, so it is shared across instances; each onCreate replaces it with a new splash.
     */
    static public SplashDialog mSplashDialog;

    /**
     * True once initEngine has run; until then the lifecycle hooks skip every engine call.
     */
    boolean isLoad = false;
    boolean isExit = false;

    /**
     * Request code for the network settings screen; onActivityResult uses it to restart the update
     * check.
     */
    public final static int AR_CHECK_UPDATE = 1;

    private void initSystem() {

        // SDKBridge picks its platform object from this name when constructed.
        SDKBridge.strPlatformName = "toutiao";

        // Registers GameCallback so login results from the SDK reach the platform object held by
        // SDKBridge.
        MGSDK.SDKInit(this, new GameCallback(), "zh", false);


        // 加入穿山甲
        initAdSDK();

        // 加入火山引擎
        initTeaAgent();
    }

    private void initAdSDK() {
        TTAdManagerHolder.init(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    private void initTeaAgent() {
        TeaAgent.init(TeaConfigBuilder.create(this).
                setAppName("dgymqandroid").
                setChannel("1").
                setAid(0).
                createTeaConfig());
    }


    @Override
    public void onBackPressed() {
        // If the ad SDK shows its install prompt on exit, the activity finishes only through
        // onExitInstall; otherwise back is handled normally.
        if (!TTAdManagerHolder.get().tryShowInstallDialogWhenExit(MainActivity.this, new ExitInstallListener() {
            @Override
            public void onExitInstall() {
                finish();
            }
        })) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏title bar.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // SDKBridge reads this field as its activity when constructed, so it is set before the
        // engine or SDKs start.
        JSBridge.mMainActivity = this;
        //设置splash view
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        Utils.isGrantExternalRW(this);
        // When update handling is off, the callback fires synchronously, so the engine is created
        // here, before initSystem has set up the SDKs.
        checkApkUpdate(this);

        initSystem();
    }

    //初始化引擎
    public void initEngine() {
        // The runtime proxy is attached before options and init, and the engine's view becomes the
        // content only after init.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        //设置
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", "https://game-host.example/crazy/app/publish/index.html");
        //初始化landscape or portrait
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        // Set last, after the view is shown, so the lifecycle hooks only call into a plugin that
        // has been fully initialised.
        isLoad = true;

    }

    //网络检测
    public boolean isOpenNetwork(Context context) {
        // When the config turns network checking off, the device counts as online without asking
        // ConnectivityManager.
        if (!config.GetInstance().m_bCheckNetwork)
            return true;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online only when an active network exists and is both available and connected; no active
        // network counts as offline.
        if (connManager.getActiveNetworkInfo() != null) {
            if(connManager.getActiveNetworkInfo().isAvailable()&&connManager.getActiveNetworkInfo().isConnected()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }


    }

    public void settingNetwork(final Context context, final int networkCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // Build.VERSION.SDK is a string and is parsed here; above API level 10 the
                    // generic wireless settings action is used, and older releases open the
                    // settings component directly.
                    if(Integer.valueOf(Build.VERSION.SDK) > 10){
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    }else{
                        intent = new Intent();
                        ComponentName com = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(com);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent,networkCode);
                } catch (Exception e) {
                    // If the settings screen cannot be opened, the error is only printed, so
                    // onActivityResult never fires and the update check is not rerun.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            // Declining network setup ends the activity, so the game does not start offline while
            // network checking is on.
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();

            }
        });
        AlertDialog alertDialog = builder.create();
        // Touching outside does not dismiss the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            // IsHandleUpdateAPK defaults to "0" when absent. Any other value hands the check to
            // AutoUpdateAPK and passes its result on, while "0" skips the check and reports 1 at
            // once, which starts the engine.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }

        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(final Context context)
    {
        // config.ini is read from the classpath assets on every check, including reruns after the
        // network settings screen.
        InputStream i = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(i);
        //自动更新
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                // For example, 1 starts the engine, while 0 or any other value finishes the
                // activity.
                if(integer==1)
                {
                    initEngine();
                }
                else
                {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        // Any result from the settings screen, even a cancel, reruns the full check, which shows
        // the dialog again if the device is still offline.
        if (requestCode == AR_CHECK_UPDATE) {
            //网络
            checkApkUpdate(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // mPlugin is null until initEngine runs, hence the isLoad check.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }

        TeaAgent.onPause(this);

        if (isLoad) {
            // Mutes game audio through the script runtime; the typeof test keeps the call from
            // failing when AudioSystem is not defined.
            ConchJNI.RunJS("if(typeof(AudioSystem) != 'undefined') AudioSystem.instance().stopSoundVolume();");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
        TeaAgent.onResume(this);
        if (isLoad) {
            // Restores the game audio that onPause muted, again only when the engine exists and
            // AudioSystem is defined.
            ConchJNI.RunJS("if(typeof(AudioSystem) != 'undefined') AudioSystem.instance().resumeSoundVolume();");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is destroyed only if it was created.
        if (isLoad)
            mPlugin.game_plugin_onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
