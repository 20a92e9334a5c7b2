/* Stand-in for the Baidu map SDK's SearchResult: the common part of every search answer, its error code. */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        AMBIGUOUS_ROURE_ADDR,
        // The stand-in's answer when the start or the end point is missing.
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
