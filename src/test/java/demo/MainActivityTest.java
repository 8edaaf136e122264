/*
 * Robolectric tests of the main activity on a played device: startup, the network check, the
 * update check and lifecycle forwarding. Launch must leave a full-screen untitled window with the
 * splash showing and request storage permission. It must also init the engine with the game URL,
 * shown as the content view's text, and init the account SDK, ad SDK and analytics. Without a
 * network a dialog offers the wireless settings, and the engine starts only once the returned
 * result finds a connection. Pause, resume, back and destroy must reach the engine, analytics,
 * sound and the ad SDK.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.garrivo.crazy.jrtt.R;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import layaair.game.config.config;

import org.garrivo.sdk.Configs;
import org.garrivo.sdk.MGSDK;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import toutiao.TTAdManagerHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Matched both in the engine's init log line and in the content view's text.
     */
    private static final String GAME_URL = "https://game-host.example/crazy/app/publish/index.html";

    @Before
    public void setUp() {
        AppHarness.playDevice("860000000000001");
    }

    /**
     * The first child of the content frame is the view the activity set as its content.
     */
    private static View contentView(MainActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchStartsEngineSdksAndShowsSplash() {
        MainActivity activity = AppHarness.launch();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The fullscreen bit must be set in the window flags, so the masked value is nonzero.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // On API 23 and up the storage helper asks for read and write, so write storage is among
        // the last requested permissions.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The engine init log line shows 3 and the options map with localize off and the game URL.
        assertTrue(AppHarness.logged("GameEngine", "init 3 {localize=false, gameUrl=" + GAME_URL + "}"));
        assertEquals("game: " + GAME_URL, ((TextView) contentView(activity)).getText().toString());
        assertFalse(AppHarness.logged("AutoUpdateAPK", ""));  // config.ini: IsHandleUpdateAPK=0
        assertEquals(activity, MGSDK.getActivity());
        // The account SDK was inited with the Chinese production server.
        assertEquals(activity.getString(R.string.mgsdkurl_cn), Configs.ServerUrl);
        assertTrue(TTAdManagerHolder.get() != null && AppHarness.logged("TTAdManager", "requestPermissionIfNecessary"));
        assertTrue(AppHarness.logged("TeaAgent", "init appName=dgymqandroid, channel=1, aid=0"));

        // 游戏加载完成后隐藏 splash
        JSBridge.hideSplash();
        // hideSplash posts to the UI thread, so the main looper must run before the dialog is
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void noNetworkAsksForSettingsAndChecksAgainOnReturn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity see no connection at launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = AppHarness.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        // The engine isn't inited while there is no connection.
        assertFalse(AppHarness.logged("GameEngine", "init"));

        // The permission request is recorded as a started activity and would otherwise be returned
        // by getNextStartedActivityForResult below.
        shadowOf(activity).clearNextStartedActivities();  // the storage permission request
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // The settings screen is started for result with AR_CHECK_UPDATE, so coming back goes
        // through onActivityResult.
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        // 从设置返回，网络已连上
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // onActivityResult with AR_CHECK_UPDATE checks the network again; now connected, the
        // engine inits.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertTrue(AppHarness.logged("GameEngine", "init 3"));

        // 否：关闭应用
        activity.settingNetwork(activity, MainActivity.AR_CHECK_UPDATE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckAsksAutoUpdateApkWhenConfigSaysSo() {
        MainActivity activity = AppHarness.launch();
        // Reloads the engine config from a one-line stream so IsHandleUpdateAPK is 1 before the
        // check.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1\n".getBytes()));
        final int[] answer = {0};
        activity.checkApkUpdate(activity, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                answer[0] = value;
            }
        });
        assertTrue(AppHarness.logged("AutoUpdateAPK", ""));
        // The callback has already run with value 1 by the time checkApkUpdate returns.
        assertEquals(1, answer[0]);
    }

    @Test
    public void lifecycleReachesEngineAnalyticsAndAudioAndBackAsksAdSdk() {
        // A controller lets pause, resume and destroy be driven one step at a time.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops launch logs so the checks below see only lifecycle output.
        ShadowLog.clear();
        controller.pause();
        assertTrue(AppHarness.logged("GameEngine", "onPause"));
        assertTrue(AppHarness.logged("TeaAgent", "onPause"));
        // Pausing stops sound through the engine's JNI; resuming restores it.
        assertTrue(AppHarness.logged("ConchJNI", "stopSoundVolume"));
        controller.resume();
        assertTrue(AppHarness.logged("ConchJNI", "resumeSoundVolume"));
        assertTrue(AppHarness.logged("TeaAgent", "onResume"));

        controller.get().onBackPressed();
        // Back asks the ad SDK for its exit install dialog, then finishes the activity.
        assertTrue(AppHarness.logged("TTAdManager", "tryShowInstallDialogWhenExit"));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // Destroying the activity reaches the engine's destroy hook.
        assertTrue(AppHarness.logged("GameEngine", "onDestory"));
    }
}
