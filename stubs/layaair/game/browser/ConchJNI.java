/*
 * Stand-in for the game engine's script entry (no script engine here): it logs the script it is given.
 */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
    }
}
