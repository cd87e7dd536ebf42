/*
 * Holds one result record as public String fields plus one boolean, and implements Serializable so
 * instances can go through Java serialization. No serialVersionUID is declared, so the default one
 * is computed from the class shape, and adding or removing fields changes it.
 */
package com.zenvorio.carlife.gson;

import java.io.Serializable;

public class IllegalResultBean implements Serializable{

    /**
     * isCheck is the only non-String field and starts as false.
     */
    public boolean isCheck ;

    public String DataSourceID ;
    public String SecondaryUniqueCode ;
    public String Time ;
    public String RecordType ;
    public String Code ;
    public String LocationName  ;
    public String Category ;
    public String Degree  ;
    public String Reason ;
    public String Poundage ;
    public String Punishmentaccording ;
    public String DegreePoundage ;
    public String CooperPoundge ;
    public String ActivePoundge ;
    public String CanProcess ;
    public String CanUsePackage ;
    public String Illegalentry ;
    public String Location ;
    public String Locationid ;
    public String UniqueCode ;
    public String Telephone ;
    public String Archive ;
    public String Other ;
    public String Latefine ;
    public String department ;
    public String Excutelocation ;
    public String Excutedepartment ;
    public String CanprocessMsg ;

    public String count ;
    public String status ;




}
