/*
 * Stand-in for the Baidu location SDK's LocationClient. There is no positioning device here, so
 * the fix comes from a setting: the Java system properties jiajie.location.lat and
 * jiajie.location.lng (read at every fix; default 39.9087, 116.3975 in Beijing). The address,
 * province, city, city code and district are fixed. The fix is a GPS fix when the option opens
 * GPS, a network fix otherwise, and reaches the registered listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String DEFAULT_LATITUDE = "39.9087";
    private static final String DEFAULT_LONGITUDE = "116.3975";
    private static final String ADDRESS = "北京市东城区东长安街";
    private static final String PROVINCE = "北京市";
    private static final String CITY = "北京市";
    private static final String CITY_CODE = "110100";
    private static final String DISTRICT = "东城区";

    // requestLocation answers: the request is taken / the client is not started.
    private static final int REQUEST_OK = 0;
    private static final int REQUEST_NOT_STARTED = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Starts the client; the first fix follows on the main thread.
     */
    public void start() {
        if (!mStarted) {
            mStarted = true;
            deliverFix();
        }
    }

    /**
     * Asks a started client for one more fix.
     */
    public int requestLocation() {
        if (!mStarted) {
            return REQUEST_NOT_STARTED;
        }
        deliverFix();
        return REQUEST_OK;
    }

    /**
     * Stops the client; a fix not yet delivered is dropped.
     */
    public void stop() {
        mStarted = false;
    }

    private void deliverFix() {
        final BDLocation location = new BDLocation(
                mOption.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
                Double.parseDouble(System.getProperty("jiajie.location.lat", DEFAULT_LATITUDE)),
                Double.parseDouble(System.getProperty("jiajie.location.lng", DEFAULT_LONGITUDE)),
                ADDRESS, PROVINCE, CITY, CITY_CODE, DISTRICT);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
