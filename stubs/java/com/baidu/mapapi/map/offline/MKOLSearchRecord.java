// Stand-in for the Baidu Map SDK's MKOLSearchRecord: an offline-map city record (no offline maps here).
package com.baidu.mapapi.map.offline;

/**
 * Empty in this stub, unlike the SDK's record, which carries the city's name and id.
 */
public class MKOLSearchRecord {
}
