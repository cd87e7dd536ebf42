/*
 * Holds one area with its parent id; arealist nests child RentCityInfo areas.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class RentCityInfo {
    public int           id;
    public String        areaname;
    public int           parentid;

    public List<RentCityInfo> arealist;

}
