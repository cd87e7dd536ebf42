/*
 * Pairs a title with an ArrayList of Strings; both start non-null and empty.
 */
package com.zenvorio.carlife.gson;

import java.util.ArrayList;

public class NewMapDataBean {
    public String title = "";
    public ArrayList<String> content = new ArrayList<>();
}
