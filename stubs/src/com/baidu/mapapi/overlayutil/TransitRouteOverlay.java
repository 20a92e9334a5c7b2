/*
 * Stand-in for the Baidu map SDK's TransitRouteOverlay (overlayutil): draws a transit route on a BaiduMap.
 * Nothing is drawn here, so setting the route, adding and zooming do nothing.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay implements BaiduMap.OnMarkerClickListener {

    public TransitRouteOverlay(BaiduMap baiduMap) {
    }

    public void setData(TransitRouteLine routeLine) {
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
