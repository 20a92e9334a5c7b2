package az.mxl.lib.utils;

import az.mxl.lib.base.FWAppController;

public class ResUtils {

    /**
     * Reads the string from the application's resources, so no Context is needed.
     */
    public static String getString(int resId) {
        // Fails with a NullPointerException while FWAppController.getInstance() is still null.
        return FWAppController.getInstance().getString(resId);
    }
}
