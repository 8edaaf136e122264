/*
 * Lets the game's script hide the startup splash: hideSplash posts the dismissal onto the UI
 * thread of mMainActivity, which must be set first.
 */
package demo;

import android.app.Activity;

/**
 * 游戏脚本调用的原生方法
 */
public class JSBridge {
    public static Activity mMainActivity = null;

    // 游戏加载完成后隐藏 splash
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
}
