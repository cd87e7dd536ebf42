/*
 * A province with its name, ID, prefix and a Cities list of CityBean; the list is null until it is
 * set.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class ProvinceBean {

    public String ProvinceName;
    public int ProvinceID;
    public String ProvincePrefix;
    public List<CityBean> Cities;
}
