/*
 * Three String fields for a car's ID, name and phone, with no logic.
 */
package com.zenvorio.carlife.gson;

public class CarInsuranceCompany {
    public String CarID;
    public String CarName;
    public String CarPhone;
}
