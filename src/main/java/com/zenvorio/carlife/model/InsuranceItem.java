/*
 * Only public string fields: display data (name, logo, icon, remarks), contact data (phone, link),
 * and the share texts with their Android link.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * An insurance company of the insurance screen.
 */
public class InsuranceItem implements Serializable {
    public String name;
    public String logo;
    public String icon;
    public String remarks;
    public String phone;
    public String link;
    public String shareTitle;
    public String shareContent;
    public String shareAndroidLink;
}
