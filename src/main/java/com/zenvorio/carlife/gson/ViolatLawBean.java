/*
 * Wraps a response with success, msg, Count and a list of DataEntity. Each DataEntity has an id,
 * lon and lat plus a list of ListDataEntity. The outer class has setters and getters, but id, lon
 * and lat have no setters. Code outside this file can fill them only through reflection, and
 * otherwise they stay 0 and null.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class ViolatLawBean {

    private boolean success;
    private String msg;
    private int Count;

    private List<DataEntity> data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * This boolean getter is named isSuccess, while the other wrappers in this package use
     * getSuccess, so callers must use the matching name.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return Count;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        /**
         * lon and lat are Strings, so they must be parsed to double before any distance
         * calculation, and a blank value makes Double.parseDouble throw.
         */
        private String lon;
        private String lat;

        private List<ListDataEntity> listData;

        public void setListData(List<ListDataEntity> listData) {
            this.listData = listData;
        }

        public int getId() {
            return id;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }

        public List<ListDataEntity> getListData() {
            return listData;
        }

        /**
         * Has no setters at all, so address, num and act are read-only from outside and default to
         * null, 0 and null.
         */
        public static class ListDataEntity {
            private String address;
            private int num;
            private String act;

            public String getAddress() {
                return address;
            }

            public int getNum() {
                return num;
            }

            public String getAct() {
                return act;
            }
        }
    }
}
