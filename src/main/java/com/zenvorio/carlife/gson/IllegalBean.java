/*
 * Wraps an int result code, a message and a list of ProvinceBean, each of which holds its own
 * cities.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class IllegalBean {

    public int result;
    public String message;
    public List<ProvinceBean> data;
}
