/*
 * Reports whether the GPS location provider is enabled, using a LocationManager that is looked up
 * once and then kept in a static field for every later call.
 */
package az.mxl.lib.utils.phone;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtils {

    /**
     * 位置管理器
     */
    private static LocationManager locationManager;

    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isStartGPS(Context context) {
        // Only the first call's context is used for the lookup; later calls reuse the cached
        // manager and ignore their context argument.
        if (locationManager == null) {
            // 获取位置管理器
            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        // 通过GPS卫星定位
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


}
