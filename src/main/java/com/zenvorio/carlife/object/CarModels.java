/*
 * Serializable holder for one brand's name, its list letter and its series names, used to pass
 * brand data around.
 */
package com.zenvorio.carlife.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A brand of the second-hand model filter: its name, the letter it is listed under (country) and
 * its series.
 */
public class CarModels implements Serializable {
    private String brandName;
    private String country;
    /**
     * Starts as an empty list, so getCarseries returns null only after setCarseries(null).
     */
    private ArrayList<String> carseries = new ArrayList<String>();

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public ArrayList<String> getCarseries() {
        return carseries;
    }

    public void setCarseries(ArrayList<String> carseries) {
        // Replaces the list reference itself; the caller's list becomes the one this object holds.
        this.carseries = carseries;
    }
}
