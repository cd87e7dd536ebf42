/*
 * A named point with double latitude and longitude plus an address; name starts empty and address
 * starts null.
 */
package com.zenvorio.carlife.gson;

public class LocationBean {
    public String name = "";
    public double latitude;
    public double longitude;
    public String address;
}
