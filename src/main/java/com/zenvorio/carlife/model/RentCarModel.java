/*
 * Every field is a string, prices and seat count included, so any arithmetic on them needs parsing
 * first.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A car model offered by a rental store (c_* fields).
 */
public class RentCarModel implements Serializable {
    public String modelId;
    public String modelType;
    public String engineGear;
    public String seatCount;
    public String imageUrl;
    public String totalPrice;
    public String rentAvailable;
    public String storeDiscount;
}
