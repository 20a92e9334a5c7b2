/*
 * Stand-in for the Baidu map SDK's DrivingRouteOverlay (overlayutil): draws a driving route on a BaiduMap.
 * Nothing is drawn here, so it keeps the route it is given; adding and zooming do nothing.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
