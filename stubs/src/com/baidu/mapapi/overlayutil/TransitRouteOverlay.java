/*
 * Stand-in for the Baidu map SDK's TransitRouteOverlay (overlayutil): draws a transit route on a BaiduMap.
 * Nothing is drawn here, so it keeps the route it is given; adding and zooming do nothing.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap mBaiduMap;
    private TransitRouteLine mRouteLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(TransitRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
