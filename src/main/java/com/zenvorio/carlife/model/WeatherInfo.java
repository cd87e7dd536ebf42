/*
 * The *Json strings are kept unparsed, the limit fields are plain text, and priceList is an array
 * that stays null until set; nothing here validates any of them.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * Weather and driving-limit data of the home screen. The *Json fields hold JSON texts ("" when none).
 */
public class WeatherInfo implements Serializable {
    public String weatherJson;
    public String todayJson;
    public String tomorrowJson;
    public String afterTomorrowJson;
    public String todayDesc;
    public String limitInfo;
    public String limitNumbers;
    public String limitDesc;
    public String limitText;
    public String[] priceList;
}
