/*
 * Stand-in for the game engine's APK update check (no update server here):
 * it finds nothing to update and answers 1 (go on) through the callback.
 */
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "no update");
        callback.onReceiveValue(1);
    }
}
