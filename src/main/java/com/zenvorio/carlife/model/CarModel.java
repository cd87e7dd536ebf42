/*
 * One brand with its series, where seriesNames starts as an empty list rather than null, so names
 * can be added at once.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A car brand of the model pickers: its name, logo, initial letter (A-Z) and its series.
 */
public class CarModel implements Serializable {
    public String name;
    public String logo;
    /** Upper-case initial letter of the brand, the section it is listed under. */
    public String initial;
    public ArrayList<String> seriesNames = new ArrayList<String>();

    /**
     * Returns initial exactly as stored; no upper-casing is done here.
     */
    public String getLetter() {
        return initial;
    }

    public ArrayList<String> getSeriesNames() {
        return seriesNames;
    }
}
