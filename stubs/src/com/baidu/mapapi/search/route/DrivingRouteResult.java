/* Stand-in for the Baidu map SDK's DrivingRouteResult: the answer of a driving search, an error code and its route lines. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private List<DrivingRouteLine> routeLines;

    DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines) {
        this.error = error;
        this.routeLines = routeLines;
    }

    /**
     * The route lines found; null when the search answers an error.
     */
    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
