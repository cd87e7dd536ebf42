/*
 * price and mileage are doubles, while onTheCardTime and postDate stay as text.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A second-hand car offer.
 */
public class SecondHandCar implements Serializable {
    public int id;
    public String webName;
    public String carName;
    public double price;
    public double mileage;
    public String onTheCardTime;
    public String postDate;
    public String pic;
}
