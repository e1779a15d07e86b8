// Plain stand-in for the Baidu map SDK (the map service is not available here): lets the
// project's code run. A point of interest on the map; the stand-in map shows none.
package com.baidu.mapapi.map;

public class MapPoi {
}
