/*
 * Stand-in for the Baidu map SDK's DrivingRouteOverlay (overlayutil): draws a driving route on a BaiduMap.
 * Nothing is drawn here, so setting the route, adding and zooming do nothing.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
    }

    public void setData(DrivingRouteLine routeLine) {
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
