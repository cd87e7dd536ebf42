/*
 * The time range and the price are both kept as text, with no splitting or parsing here.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A designated-driver time slot ("start-end") and its price.
 */
public class TimeSlot implements Serializable {
    public String time;
    public String price;
}
