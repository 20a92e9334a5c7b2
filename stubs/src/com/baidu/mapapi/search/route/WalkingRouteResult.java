/* Stand-in for the Baidu map SDK's WalkingRouteResult: the answer of a walking search, an error code and its route lines. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {

    private List<WalkingRouteLine> routeLines;

    WalkingRouteResult(ERRORNO error, List<WalkingRouteLine> routeLines) {
        this.error = error;
        this.routeLines = routeLines;
    }

    /**
     * The route lines found; null when the search answers an error.
     */
    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
