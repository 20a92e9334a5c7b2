/*
 * Stand-in for the Baidu map SDK's BaiduMap: the map of a MapView. Nothing is drawn here.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

    /**
     * What setOnMarkerClickListener takes. No marker is ever drawn, so none is ever clicked.
     */
    public interface OnMarkerClickListener {
    }

    BaiduMap() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
