/*
 * Opens Baidu Map's driving route from the device's current position to a given destination. The
 * method checks that the map app is installed and validates the destination coordinates and name.
 * It then asks MainApplication for a location fix through a listener that stops the client for
 * itself on its first callback. That listener builds a bdapp intent URI with origin and
 * destination and starts it from the given activity.
 */
package com.e.jiajie.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import az.mxl.lib.log.LogUtils;
import az.mxl.lib.utils.App;
import az.mxl.lib.utils.ViewUtils4AZ;

import com.baidu.location.BDLocation;
import com.e.jiajie.base.MainApplication;

import java.net.URISyntaxException;

public class Map4Line {

    // 百度地图 路线规划(跳转)
    public static void startBaiduMap(final String lat, final String lng, final String place, final String region,
            final Activity activity) {
        if (!App.isAppInstalled(activity, "com.baidu.BaiduMap")) {
            ViewUtil.showTextToast("请先安装百度地图");
        } else {
            double lat_end = 0;
            double lng_end = 0;
            // Unparseable or null input leaves the value at 0, which the next check treats as
            // missing, so "abc" shows the error toast instead of throwing.
            try {
                lat_end = Double.parseDouble(lat);
                lng_end = Double.parseDouble(lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Zero in either coordinate counts as invalid, as does a null or empty place name.
            if (lat_end == 0 || lng_end == 0 || TextUtils.isEmpty(place)) {
                ViewUtils4AZ.showShortToast("终点数据错误，无法查看路线");
            } else {
                MainApplication.getInstance().startLocationClient(new LocationListennerProxy.MyLocationListenner() {
                    @Override
                    public void onReceiveMyLocation(BDLocation location) {
                        MainApplication.getInstance().stopLocationClient(this);
                        // A null fix or a zero coordinate is treated as a failed location and
                        // shows the retry toast.
                        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                            // Example: a fix at 39.9, 116.4 gives "latlng:39.9,116.4|name:当前位置".
                            String origin = "latlng:" + location.getLatitude() + "," + location.getLongitude()
                                    + "|name:当前位置";// 起点参数
                            LogUtils.d4defualtTag("起点:" + origin);
                            // Uses the raw lat and lng strings, not the parsed values. The place and
                            // region are encoded, so a '#', '&' or ';' in them can't cut the intent.
                            String destination = "latlng:" + lat + "," + lng + "|name:" + Uri.encode(place);// 终点参数
                            LogUtils.d4defualtTag("终点:" + destination);
                            // getIntent parses the URI string; a malformed string throws
                            // URISyntaxException, which is only logged, so no map opens.
                            try {
                                Intent intent = Intent
                                        .getIntent("intent://map/direction?origin=" + origin + "&destination="
                                                + destination + "&mode=driving&region=" + Uri.encode(region) + "&src=示例公司|示例应用"
                                                + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                activity.startActivity(intent);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ViewUtils4AZ.showShortToast("定位失败，请重试");
                        }
                    }
                });
            }
        }
    }

}
