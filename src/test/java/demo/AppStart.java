package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import SDK.SDKBridge;
import passport.PassportServer;

/**
 * The start (not a test; surefire's default run skips it): mvn -B test -Dtest=AppStart
 * Launches demo.MainActivity under Robolectric as a device would, with the passport stand-in on this
 * machine, then plays what the game's script does once loaded: hides the splash and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppHarness.playDevice("356938035643809");
        PassportServer server = AppHarness.startPassport();
        try {
            MainActivity activity = AppHarness.launch();
            TextView view = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("== screen: " + view.getClass().getSimpleName() + " \"" + view.getText()
                    + "\"; splash showing: " + MainActivity.mSplashDialog.isShowing());

            JSBridge.hideSplash();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== the game has loaded; splash showing: " + MainActivity.mSplashDialog.isShowing());

            new SDKBridge().login("");
            shadowOf(Looper.getMainLooper()).idle();
            AppHarness.openStarted(activity);
            System.out.println("== the game got: " + AppHarness.waitForAnswer("login"));
        } finally {
            server.stop();
        }
    }
}
