/*
 * Storage permission helper that reports whether external write access is held and, if not, asks
 * for read and write access.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class Utils {

    // 检查存储权限，未授予时申请
    public static boolean isGrantExternalRW(Activity activity) {
        // Below API 23 permissions are granted at install, so it returns true without checking.
        if (Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            // false means the request was only sent; the answer comes later through the activity's
            // permission callback with request code 1.
            return false;
        }
        return true;
    }
}
