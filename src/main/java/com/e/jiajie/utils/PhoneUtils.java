package com.e.jiajie.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    /**
     * The device IMEI, as read by the library's PhoneUtils.getIMEI.
     */
    public static String getDeviceIMEI(Context context) {
        // Delegates, so callers here need not import the library class of the same name.
        return az.mxl.lib.utils.phone.PhoneUtils.getIMEI(context);
    }

    /**
     * Name of the current network operator, empty when there is none.
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }
}
