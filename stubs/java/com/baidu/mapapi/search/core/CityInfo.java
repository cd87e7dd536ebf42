// Stand-in for the Baidu search SDK's CityInfo: a city where a keyword has results.
package com.baidu.mapapi.search.core;

/**
 * Lacks the SDK's count of results (num) for the city.
 */
public class CityInfo {

	public String city;
}
