/*
 * All fields are strings, so totalCount and receivedCount must be parsed to find what is left; for
 * example "100" and "40" give 60.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A welfare snatch offer; counts are numbers as text, status is "未开启"/"已开启"/..., type "实物" or a coupon type.
 */
public class SnatchDetail implements Serializable {
    public String couponId;
    public String title;
    public String type;
    public String status;
    public String picUrl;
    public String ruleDesc;
    public String usedArea;
    public String questions;
    public String introduction;
    public String startTime;
    public String endTime;
    public String totalCount;
    public String receivedCount;
}
