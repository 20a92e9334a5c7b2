package com.e.jiajie.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import az.mxl.lib.utils.App;

public class AppUtils {

    /**
     * versionName of this app's package, as the library's App.getVersionName reads it.
     */
    public static String getVersionName(Context context) {
        return App.getVersionName(context);
    }

    /**
     * versionCode of this app's package, or 0 if the package is not found.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0: only the basic package info is needed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get 0 for an unknown version; the stack trace is only printed.
            return 0;
        }
    }
}
