/* Stand-in for the Baidu map SDK's VehicleInfo: the vehicle of a transit step, known by its title. */
package com.baidu.mapapi.search.core;

public class VehicleInfo {

    private String title;

    public VehicleInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
