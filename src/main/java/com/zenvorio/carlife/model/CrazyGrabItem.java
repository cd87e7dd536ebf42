/*
 * Every field is a string, including position, isShop and startTime, so any number or flag in them
 * needs parsing before use.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A slot of the welfare "crazy grab" board; position is the slot number as text.
 */
public class CrazyGrabItem implements Serializable {
    public String position;
    public String merchantId;
    public String isShop;
    public String startTime;
    public String bigPic;
    public String middlePic;
    public String smallPic;
    public String label;
}
