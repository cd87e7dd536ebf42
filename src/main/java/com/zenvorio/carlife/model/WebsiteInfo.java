/*
 * An int id and a display name, nothing more.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A second-hand car website; websiteId 0 is "全部".
 */
public class WebsiteInfo implements Serializable {
    public int websiteId;
    public String name;
}
