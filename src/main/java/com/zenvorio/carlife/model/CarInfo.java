/*
 * Every field of a car is public, with paired names such as carNum and carNumber, engineNo and
 * engineNumber, and frameNo and frameNumber. Nothing here keeps the members of a pair in step.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * One of the user's cars. Dates and remark hold "null" when the server has none.
 */
public class CarInfo implements Serializable {
    public int id;
    public String carId;
    public String carNum;
    public String carNumber;
    public String plate;
    public String code;
    public String city;
    public String carModel;
    public String engineNo;
    public String engineNumber;
    public String frameNo;
    public String frameNumber;
    public String registerDate;
    public String maintainDate;
    public String baoYangDate;
    public String remark;
    /**
     * subscribeState and subscribed are separate ints with no link between them in this class.
     */
    public int subscribeState;
    public int subscribed;
}
