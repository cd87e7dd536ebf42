/*
 * Serializable holder for one city entry: its id, its name and pinyin, its section word, and its
 * area names.
 */
package com.zenvorio.carlife.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city of the city pickers: name, pinyin, the section word it is listed under ("当前", "热门" or
 * a letter) and its areas.
 */
public class ChooseCityInfo implements Serializable {
    private String id;
    private String cityName;
    private String cityPingyin;
    private String word;
    /**
     * Starts empty, so a city with no areas yields an empty list rather than null unless
     * setAreaList(null) is called.
     */
    private ArrayList<String> areaList = new ArrayList<String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPingyin() {
        return cityPingyin;
    }

    public void setCityPingyin(String cityPingyin) {
        this.cityPingyin = cityPingyin;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public ArrayList<String> getAreaList() {
        return areaList;
    }

    public void setAreaList(ArrayList<String> areaList) {
        // Stores the given list reference, so later changes to that list show through this object.
        this.areaList = areaList;
    }
}
