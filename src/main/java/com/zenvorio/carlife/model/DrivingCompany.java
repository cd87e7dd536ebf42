/*
 * Only public string fields, price and typeId included; Serializable, so a company can be passed
 * in an Intent.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A designated-driver company.
 */
public class DrivingCompany implements Serializable {
    public String companyName;
    public String logo;
    public String phone;
    public String androidLink;
    public String desc;
    public String price;
    public String typeId;
}
