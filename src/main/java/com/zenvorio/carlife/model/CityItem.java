/*
 * A plain serializable row that has both naming pairs; nothing here copies name to value or group
 * to label.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A row of a city list: its name and the group it is listed under ("当前城市", "热门城市", a province...); the second-hand list calls them value and label.
 */
public class CityItem implements Serializable {
    public String name;
    public String group;
    public String value;
    public String label;
}
