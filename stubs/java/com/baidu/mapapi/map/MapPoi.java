// Stand-in for the Baidu Map SDK's MapPoi: a base-map point of interest (the stand-in map shows none).
package com.baidu.mapapi.map;

public class MapPoi {
}
