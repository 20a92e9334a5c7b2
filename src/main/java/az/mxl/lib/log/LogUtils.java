package az.mxl.lib.log;

import android.util.Log;

import az.mxl.lib.base.FWAppController;

/**
 * Log output of the az lib and the app. It is written only while FWAppController.setDebug4azlib
 * has turned debug mode on; before the Application exists nothing is written.
 */
public class LogUtils {

    private static final String TAG = "azLib";

    private String tag;

    private LogUtils(String tag) {
        this.tag = tag;
    }

    /**
     * Safe in static initialisers: it does not touch the Application.
     */
    public static LogUtils getLog(Class<?> clazz) {
        // The tag is the class's simple name, e.g. "LogUtils" for this class.
        return new LogUtils(clazz.getSimpleName());
    }

    /**
     * Returns false while FWAppController has no instance yet, so logging that early writes
     * nothing instead of throwing.
     */
    private static boolean isDebug() {
        FWAppController controller = FWAppController.getInstance();
        return controller != null && controller.isDebug();
    }

    public void w(String msg) { // 警告信息
        w(tag, msg);
    }

    public void e(String msg) { // 错误信息
        e(tag, msg);
    }

    public static void d4defualtTag(String msg) {
        if (isDebug()) {
            // String.valueOf logs a null msg as "null" instead of passing null to Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void w4defualtTag(String msg) {
        w(TAG, msg);
    }

    public static void e4defualtTag(String msg) {
        e(TAG, msg);
    }

    private static void w(String tag, String msg) {
        if (isDebug()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    private static void e(String tag, String msg) {
        if (isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
