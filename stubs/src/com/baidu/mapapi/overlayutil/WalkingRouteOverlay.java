/*
 * Stand-in for the Baidu map SDK's WalkingRouteOverlay (overlayutil): draws a walking route on a BaiduMap.
 * Nothing is drawn here, so it keeps the route it is given; adding and zooming do nothing.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap mBaiduMap;
    private WalkingRouteLine mRouteLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(WalkingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
