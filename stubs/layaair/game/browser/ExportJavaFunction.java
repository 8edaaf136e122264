/*
 * Stand-in for the game engine's native-to-script callback (no script engine here):
 * it logs what the game's script would receive.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Object bridge, String method, String value) {
        Log.i("ExportJavaFunction", "CallBackToJS " + bridge.getClass().getSimpleName() + "." + method + " " + value);
    }
}
