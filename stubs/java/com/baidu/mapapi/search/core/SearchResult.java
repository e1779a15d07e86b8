// Plain stand-in for the Baidu route search (the map service is not available here): lets the
// project's code run.
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * Only three codes here; Baidu's ERRORNO has many more.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;
}
