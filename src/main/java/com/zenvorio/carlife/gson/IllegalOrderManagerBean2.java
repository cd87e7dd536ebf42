/*
 * Holds one detail entry of an IllegalOrderManagerBean1 order; every field is a String except
 * Servicefee, which is a double.
 */
package com.zenvorio.carlife.gson;

public class IllegalOrderManagerBean2 {

    public String ID;
    public String OccurTime;
    public String Poundage;
    public String Location;
    public String LocationName;
    public String Violationcode;
    public String Fine;
    public String Degree;
    public String Reason;
    public String Carnumber;
    public String Preorderstatus;
    public String CanProcess;
    public double Servicefee;

}
