/*
 * Wraps a response with a success flag, a message and one nested DataEntity describing a car.
 * Values enter only through the setters and leave through the matching getters, with no checks or
 * conversion. A getter therefore returns exactly what the last setter stored, or the default
 * (false, null or 0) if no setter ran.
 */
package com.zenvorio.carlife.gson;

public class CarInfoTitleBean {

    private boolean success;
    private String msg;

    /**
     * Stays null until setData runs, and getData returns the field as it is, so callers must check
     * for null before reading car details.
     */
    private DataEntity data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Stored as an int, while ModelID is a String, so the two IDs cannot be compared directly;
         * the value is 0 if setCarID never ran.
         */
        private int CarID;
        private String ModelID;
        private String Brand;
        private String Logo;
        private String Series;
        private String Phone;
        /**
         * Kept as an int, and the setter takes any int, negative values included, with no range
         * check.
         */
        private int CurrentMile;
        private String CarNumber;

        public void setCarID(int CarID) {
            this.CarID = CarID;
        }

        public void setModelID(String ModelID) {
            this.ModelID = ModelID;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public void setSeries(String Series) {
            this.Series = Series;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setCurrentMile(int CurrentMile) {
            this.CurrentMile = CurrentMile;
        }

        public void setCarNumber(String CarNumber) {
            this.CarNumber = CarNumber;
        }

        public int getCarID() {
            return CarID;
        }

        public String getModelID() {
            return ModelID;
        }

        public String getBrand() {
            return Brand;
        }

        public String getLogo() {
            return Logo;
        }

        public String getSeries() {
            return Series;
        }

        public String getPhone() {
            return Phone;
        }

        public int getCurrentMile() {
            return CurrentMile;
        }

        public String getCarNumber() {
            return CarNumber;
        }
    }
}
