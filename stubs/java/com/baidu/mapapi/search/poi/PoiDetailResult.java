// Stand-in for the Baidu search SDK's PoiDetailResult: a place's details (the stand-in search makes none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
