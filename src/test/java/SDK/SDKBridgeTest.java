/*
 * Robolectric tests of the bridge the game's script calls by name. Each test plays a device,
 * launches the app and creates a fresh SDKBridge. It reads what the bridge answered from the
 * ExportJavaFunction log through AppHarness.waitForAnswer. The tests cover: platform info fields
 * derived from the played device id; a login with a user id being saved and surviving a relaunch;
 * reward videos answering status 1 or 0; and analytics calls reaching the analytics SDK's log.
 */
package SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.UserInfo;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import demo.AppHarness;

/** The game's script creates SDKBridge on the started app and calls its methods by name. */
@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest {
    private SDKBridge bridge;

    @Before
    public void setUp() {
        AppHarness.playDevice("862000000000001");
        AppHarness.launch();
        bridge = new SDKBridge();
        // Drops launch-time logs so answers and log checks come from this test's calls.
        ShadowLog.clear();
    }

    @Test
    public void getPlatformInfo() throws Exception {
        bridge.getPlatformInfo();
        JSONObject info = new JSONObject(AppHarness.waitForAnswer("getPlatformInfo"));
        assertEquals("toutiao", info.getString("platformname"));
        // The played device id is the imei and uuid; idfv is the Android id, which playDevice sets
        // to "android-" plus the device id, e.g. android-862000000000001.
        assertEquals("862000000000001", info.getString("imei"));
        assertEquals("android-862000000000001", info.getString("idfv"));
        assertEquals("862000000000001", info.getString("uuid"));
        assertEquals(Build.MODEL, info.getString("device"));
    }

    @Test
    public void loginSuccessSavesTheAccountThatGetLastUserInfoAnswers() throws Exception {
        bridge.getLastUserInfo("{\"isDebug\":false}");
        // No account is saved yet, so the answer is an empty object.
        assertEquals("{}", AppHarness.waitForAnswer("getLastUserInfo"));

        bridge.loginSuccess("{\"username\":\"player1\",\"pwd\":\"pw1\",\"userid\":\"42\",\"type\":\"1\"}");
        // Without userid the second login is ignored, so account 42 stays current.
        bridge.loginSuccess("{\"username\":\"player2\",\"pwd\":\"pw2\",\"type\":\"1\"}");  // no userid: nothing saved
        UserInfo saved = MGDatas.getInstance().getCurUserInfo();
        assertEquals("42", saved.getUserId());
        // With type "1" the saved account counts as a guest.
        assertTrue(saved.isGuest());

        // 重启后仍在
        AppHarness.launch();
        bridge = new SDKBridge();
        bridge.getLastUserInfo("{\"isDebug\":false}");
        // After a relaunch the saved name and password come back; userid and type aren't part of
        // this answer.
        assertEquals("{\"username\":\"player1\",\"pwd\":\"pw1\"}", AppHarness.waitForAnswer("getLastUserInfo"));
        bridge.getLastUserInfo("not json");
        // An unparsable argument answers the same as isDebug false.
        assertEquals("{\"username\":\"player1\",\"pwd\":\"pw1\"}", AppHarness.waitForAnswer("getLastUserInfo"));
        ShadowLog.clear();
        bridge.getLastUserInfo("{\"isDebug\":true}");
        // With isDebug true the answer is an empty object even though an account is saved.
        assertEquals("{}", AppHarness.waitForAnswer("getLastUserInfo"));
    }

    @Test
    public void showRewardVideoAdAnswersTheReward() throws Exception {
        bridge.showRewardVideoAd("945123456");
        assertEquals("{\"status\":1}", AppHarness.waitForAnswer("showRewardVideoAd"));
        // The ad SDK's log shows the slot id passed through and the ad shown on the main activity.
        assertTrue(AppHarness.logged("TTAdNative", "loadRewardVideoAd 945123456"));
        assertTrue(AppHarness.logged("TTRewardVideoAd", "show on MainActivity"));

        ShadowLog.clear();
        // An empty code id gets status 0 instead of a reward.
        bridge.showRewardVideoAd("");
        assertEquals("{\"status\":0}", AppHarness.waitForAnswer("showRewardVideoAd"));
    }

    @Test
    public void analyticsCallsReachAnalytics() {
        bridge.setUserID("42");
        bridge.log_Register("mobile", true);
        bridge.log_login("guest", false);
        assertTrue(AppHarness.logged("TeaAgent", "setUserUniqueID 42"));
        assertTrue(AppHarness.logged("EventUtils", "register mobile true"));
        assertTrue(AppHarness.logged("EventUtils", "login guest false"));
    }
}
