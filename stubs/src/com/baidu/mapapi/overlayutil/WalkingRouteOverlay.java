/*
 * Stand-in for the Baidu map SDK's WalkingRouteOverlay (overlayutil): draws a walking route on a BaiduMap.
 * Nothing is drawn here, so setting the route, adding and zooming do nothing.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
    }

    public void setData(WalkingRouteLine routeLine) {
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
