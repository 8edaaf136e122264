package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import passport.PassportServer;

/** Plays the device and the game for the start and the tests: the app itself runs as it would. */
public class AppHarness {

    /** A device has an Android id and a device id (Robolectric has neither). */
    public static void playDevice(String deviceId) {
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "android-" + deviceId);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    public static PassportServer startPassport() throws Exception {
        PassportServer server = new PassportServer(PassportServer.PORT, PassportServer.APP_KEY);
        server.start();
        return server;
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity that {@code from} started, as a device would. */
    public static Activity openStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition is met (10 s at most). */
    public static void waitUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a log line of {@code tag} that contains {@code text}, and returns it. */
    public static String waitForLog(final String tag, final String text) throws InterruptedException {
        final String[] found = {null};
        waitUntil(new Condition() {
            @Override
            public boolean met() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
                    if (item.msg.contains(text))
                        found[0] = item.msg;
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Waits for the game's answer to the bridge's {@code method}, and returns what the game got. */
    public static String waitForAnswer(String method) throws InterruptedException {
        String prefix = "SDKBridge." + method + " ";
        String callback = waitForLog("ExportJavaFunction", prefix);
        return callback.substring(callback.indexOf(prefix) + prefix.length());
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.contains(text))
                return true;
        return false;
    }
}
