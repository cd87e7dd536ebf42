/*
 * Gson fills this from the maintenance-record answer. The top level holds the success flag and a
 * data block, and the data block holds the totals and the list of records. Every record field is a
 * String, so mileages, costs and dates reach the caller as text for it to parse.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

/**
 * The maintenance records of a car: {"success":..,"data":{"TotalCount":..,"TotalMoney":..,
 * "CarRecord":[{"ID":..,"CarID":..,"LastMaintainDate":..,"LastMaintainMile":..,"CurrentMaintainMile":..,
 * "Cost":..,"MaintainProjectCode":"1|2|..","Remark":..}]}}.
 */
public class MyMaintainBean {
    private boolean success;
    private DataEntity data;

    public boolean getSuccess() {
        return success;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        public String TotalCount;
        public String TotalMoney;
        /**
         * Left null when the answer has no CarRecord array.
         */
        public List<CarRecordEntity> CarRecord;

        public static class CarRecordEntity {
            public String ID;
            public String CarID;
            public String LastMaintainDate;
            public String LastMaintainMile;
            public String CurrentMaintainMile;
            public String Cost;
            /** Project codes joined by "|". */
            public String MaintainProjectCode;
            public String Remark;
        }
    }
}
