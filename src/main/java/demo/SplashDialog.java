/*
 * Startup placeholder: a full-screen dialog that shows the app name in large white centered text
 * on a solid blue background. showSplash and dismissSplash just wrap show and dismiss.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.garrivo.crazy.jrtt.R;

/**
 * 启动画面：全屏纯色占位，显示应用名
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(R.string.app_name);
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x1E, 0x4D, 0x8C));
        setContentView(view);
        // The back key can't close it, so it stays until dismissed in code.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }
}
