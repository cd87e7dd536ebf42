/*
 * integral is text, so comparing it with a points balance needs it parsed first.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A gift that points can be exchanged for; integral is the price in points.
 */
public class GiftItem implements Serializable {
    public String id;
    public String name;
    public String picture;
    public String describe;
    public String integral;
}
