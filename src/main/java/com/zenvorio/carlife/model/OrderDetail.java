/*
 * Fine, degree and service fee are kept as text, so adding them up needs each one parsed first.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * One violation of a violation order.
 */
public class OrderDetail implements Serializable {
    public String location;
    public String reason;
    public String fine;
    public String degree;
    public String serviceFee;
    public String occurTime;
}
