/*
 * Holds a list response made of a message, a success flag and a list of DataEntity records, each
 * with its own list of OrderdetailEntity lines. The outer class is not Serializable while the
 * nested ones are. A DataEntity or a detail line can go through Java serialization, but the whole
 * response cannot.
 */
package com.zenvorio.carlife.gson;

import java.io.Serializable;
import java.util.List;

public class CarInsuranceBean {

    public String msg;
    public boolean success;
    public List<DataEntity> data;

    public static class DataEntity implements Serializable{
        public String plateNum;
        public String cardNo;
        public String phone;
        public String personType;
        public String cardType;
        public String name;
        public String companyCode;
        public String companyName;
        public String carModel;
        public String createdtime;
        public String totalPremium;
        public String payEndDate;
        public String payURL;
        public String payStatus;
        public String payedtime;
        public String orderNO;
        public int id;
        /**
         * Typed Object, so any value fits; serializing a DataEntity then requires that value to be
         * Serializable as well.
         */
        public Object userID;
        public String kindname;
        public String logo;
        public String logo2;
        public List<OrderdetailEntity> orderdetail;

        public static class OrderdetailEntity implements Serializable{
            public String kindCode;
            public Object kindName;
            public String itemCode;
            public Object itemName;
            public String orderNO;
            public String addtime;
            public String kindPremium;
            public String itemPremium;
            public String claimsPremium;
        }
    }
}
