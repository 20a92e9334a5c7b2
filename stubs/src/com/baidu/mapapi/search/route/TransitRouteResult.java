/* Stand-in for the Baidu map SDK's TransitRouteResult: the answer of a transit search, an error code and its route lines. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {

    private List<TransitRouteLine> routeLines;

    TransitRouteResult(ERRORNO error, List<TransitRouteLine> routeLines) {
        this.error = error;
        this.routeLines = routeLines;
    }

    /**
     * The route lines found; null when the search answers an error.
     */
    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
