/* Stand-in for the Baidu map SDK's GeoCoder: the project only releases it, so destroy is all it has. */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    public void destroy() {
    }
}
