/*
 * Groups a title with a list of DetailBean entries. Both start non-null and empty, so callers can
 * append without a null check.
 */
package com.zenvorio.carlife.gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoDetailBean implements Serializable {
    public String title = "";
    public List<DetailBean> details = new ArrayList<>();
}
