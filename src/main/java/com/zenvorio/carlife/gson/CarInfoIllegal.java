/*
 * Holds one vehicle's record: plate, engine and frame numbers with their lengths, offence counts,
 * fees and update time. Every field is a String, so values such as totalFee must be parsed before
 * any arithmetic.
 */
package com.zenvorio.carlife.gson;

public class CarInfoIllegal {

    public String CarId;
    public String isEffective;
    public String errorMsg;
    public String plateNum;
    public String logourl;
    public String cityName;
    public String engineNum;
    public String frameNum;
    public String totalDegree;
    public String offenceNum;
    public String frameLen;
    public String engineLen;
    public String prePlateNum;
    public String offenceDay;
    public String totalFee;
    public String brand;
    public String updateTime;
}
