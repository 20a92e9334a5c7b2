/*
 * Holds app-wide services and sets them up in onCreate: the Baidu map SDK, Umeng analytics, the
 * network manager, JPush with a sound-only notification, the Baidu location client, the image
 * loader and phone volume. onCreate also stores this object and the application context in static
 * fields, which getInstance and getContext then return. startLocationClient registers a listener
 * with LocationListennerProxy and then starts the client or asks it for a new fix.
 * LocationListenner writes each accepted fix into UserDataModel and then passes it to the proxy's
 * listeners, passing null on failure. A Volley queue is built on first use, and the last walking,
 * driving and transit route lines are kept as they were set.
 */
package com.e.jiajie.base;

import android.app.Notification;
import android.content.Context;
import android.content.res.Configuration;

import az.mxl.lib.base.FWAppController;
import az.mxl.lib.log.LogUtils;
import az.mxl.lib.utils.ActivityManager;
import az.mxl.lib.utils.phone.PhoneUtils;
import az.mxl.network.NetWorkManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.e.jiajie.model.UserDataModel;
import com.e.jiajie.utils.LocationListennerProxy;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

public class MainApplication extends FWAppController {

    /**
     * Set in onCreate to the application context; getContext returns null before that.
     */
    private static Context mContext;
    private LogUtils log = LogUtils.getLog(MainApplication.class);

    /**
     * Set in onCreate; getInstance throws IllegalStateException until then.
     */
    private static MainApplication jiajieApp;
    private ActivityManager activityManager = null;

    private LocationClient mLocClient;

    public WalkingRouteLine getmWalkingRouteLine() {
        return mWalkingRouteLine;
    }

    public void setmWalkingRouteLine(WalkingRouteLine mWalkingRouteLine) {
        this.mWalkingRouteLine = mWalkingRouteLine;
    }

    private WalkingRouteLine mWalkingRouteLine;

    public DrivingRouteLine getmDrivingRouteLine() {
        return mDrivingRouteLine;
    }

    public void setmDrivingRouteLine(DrivingRouteLine mDrivingRouteLine) {
        this.mDrivingRouteLine = mDrivingRouteLine;
    }

    private DrivingRouteLine mDrivingRouteLine;

    public TransitRouteLine getmTransitRouteLine() {
        return mTransitRouteLine;
    }

    public void setmTransitRouteLine(TransitRouteLine mTransitRouteLine) {
        this.mTransitRouteLine = mTransitRouteLine;
    }

    private TransitRouteLine mTransitRouteLine;

    public static synchronized MainApplication getInstance() {
        if (jiajieApp == null) {
            throw new IllegalStateException("Not yet initialized");
        }
        return jiajieApp;
    }

    @Override
    public ActivityManager getActivityManager() {
        if (activityManager == null) {
            // Fetched from ActivityManager.getScreenManager on the first call and cached after
            // that.
            activityManager = ActivityManager.getScreenManager();
        }
        return activityManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        SDKInitializer.initialize(this);
        // Stops MobclickAgent from timing activities on its own.
        MobclickAgent.openActivityDurationTrack(false);
        jiajieApp = this;
        // 设置运行模式
        setDebug4azlib(false);
        NetWorkManager.init(this, NetWorkManager.APPTYPE.TYPE_2, false);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);     		// 初始化 JPush
        BasicPushNotificationBuilder builder= new BasicPushNotificationBuilder(this);
        // Pushed notifications use only the default sound, not the default vibration or lights.
        builder.notificationDefaults= Notification.DEFAULT_SOUND;

        JPushInterface.setDefaultPushNotificationBuilder(builder);

        // This builds the location client without starting it; startLocationClient starts it.
        initLocation();

        initImageLoader();
        PhoneUtils.initVolume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * High-accuracy mode with GPS on, coordinates in the bd09ll type, and address lookup on, so
     * the listener's getAddrStr and getCity results can be stored.
     */
    private void initLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new LocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
    }

    /**
     * 启动定位客户端
     *
     * @param mlocListenner
     */
    public void startLocationClient(LocationListennerProxy.MyLocationListenner mlocListenner) {
        // Rebuilds the client if it was never built.
        if (mLocClient == null) {
            initLocation();
        }
        // The listener is registered with the proxy before any fix is requested, so it also
        // receives the first result.
        LocationListennerProxy.getInstance().registrationLocationListenner(
                mlocListenner);
        log.w("启动定位");
        // A client that is already started is asked for a new fix instead of being restarted; the
        // returned code is only logged.
        if (mLocClient.isStarted()) {
            int code = mLocClient.requestLocation();
            log.w("再次请求定位" + "code:" + code);
        } else {
            mLocClient.start();
        }
    }

    public void stopLocationClient(LocationListennerProxy.MyLocationListenner mlocListenner) {
        LocationListennerProxy.getInstance().unRegistrationLocationListenner(
                mlocListenner);
        // The client is stopped even if other listeners are still registered with the proxy.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    public void stopLocationClient() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * addToRequestQueue overwrites each request's tag with this value, so
     * cancelPendingRequests(TAG) cancels every request queued through it.
     */
    public static final String TAG = "VolleyPatterns";

    private RequestQueue mRequestQueue;
    private int maxPlanTime = 6;
    private int workerIsBlock;

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on first use from the application context, so the queue is not tied to any
            // activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);

        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing if no request was ever queued, since only getRequestQueue builds the queue.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    private class LocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A fix counts only if it is a network, GPS or cached fix. A null location or any
            // other type is logged and passed on as null, so proxy listeners must handle null.
            if (location == null
                    || !(location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeGpsLocation || location
                    .getLocType() == BDLocation.TypeCacheLocation)) {
                log.e("定位失败:"
                        + (location == null ? "location对象为null" : "locType为"
                        + location.getLocType()));
                LocationListennerProxy.getInstance()
                        .notificationLocationListenner(null);
                return;
            }

            UserDataModel.getInstance().setCityCode(location.getCityCode());
            UserDataModel.getInstance().setLatitude(location.getLatitude());
            UserDataModel.getInstance().setLongitude(location.getLongitude());
            UserDataModel.getInstance().setAddrStr(location.getAddrStr());
            UserDataModel.getInstance().setCity(location.getCity());

            // Only network and GPS fixes update the stored type, so a cached fix keeps the
            // previous type while the coordinates, address and time still change.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeGpsLocation) {
                UserDataModel.getInstance().setLocationType(
                        location.getLocType());
            }

            // Milliseconds since the epoch, set for every accepted fix.
            UserDataModel.getInstance().setLocationUpdateTime(
                    System.currentTimeMillis());

            log.e("定位回调："
                    + System.currentTimeMillis()
                    + "(纬度-"
                    + location.getLatitude()
                    + ";经度-"
                    + location.getLongitude()
                    + ")"
                    + location.getProvince() + "   "
                    + location.getCity() + " " + location.getDistrict());
            // Listeners are notified only after UserDataModel holds the new values, so they can
            // read them there.
            LocationListennerProxy.getInstance().notificationLocationListenner(
                    location);
        }

    }

    private void initImageLoader() {

        // Three loading threads at priority 3 (NORM_PRIORITY 5 minus 2), a 2,097,152-byte (2 MB)
        // LRU memory cache and a 20 MB disc cache. Only one size of each image is cached in
        // memory, and MD5 hashes of image URIs are used as file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .discCacheSize(20 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();

        // ImageLoader is a singleton, so this config applies across the app and must be set before
        // ImageLoader is first used.
        ImageLoader.getInstance().init(config);
    }

    public int getMaxPlanTime() {
        return maxPlanTime;
    }

    public void setMaxPlanTime(int maxPlanTime) {
        this.maxPlanTime = maxPlanTime;
    }

    public int getWorkerIsBlock() {
        return workerIsBlock;
    }

    public void setWorkerIsBlock(int workerIsBlock) {
        this.workerIsBlock = workerIsBlock;
    }

    public static Context getContext() {
        return mContext;
    }

}
