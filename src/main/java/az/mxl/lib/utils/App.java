/*
 * Static helpers that ask the PackageManager about packages: this app's own version name, and
 * whether a given package is installed on the device.
 */
package az.mxl.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class App {

    /**
     * The versionName of this app, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for the plain PackageInfo; only its versionName is read.
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断某个应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The returned PackageInfo is ignored; the only signal is whether the lookup throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
