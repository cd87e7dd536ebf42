/*
 * Holds the parsed store-search reply for the map: a success flag and a list of store entries
 * whose capitalized JSON keys are mapped onto lowercase fields by Gson annotations. Nothing sets
 * values after parsing; callers read them through getters.
 */
package com.zenvorio.carlife.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stores found for the map search: {"success":..,"data":[{"Name":..,"Address":..,"City":..,
 * "Phone":..,"Lat":..,"Lon":..,"Image":..}]}; Lat and Lon are numbers as text.
 */
public class MapSearchStoresBean {
    private boolean success;
    /**
     * Null rather than empty when the reply has no data key, so callers should check before
     * iterating.
     */
    private List<DataEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        @SerializedName("Name")
        private String name;
        @SerializedName("Address")
        private String address;
        @SerializedName("City")
        private String city;
        @SerializedName("Phone")
        private String phone;
        @SerializedName("Lat")
        private String lat;
        @SerializedName("Lon")
        private String lon;
        @SerializedName("Image")
        private String image;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Returned as text; callers parse it, e.g. "31.2" to 31.2, before numeric use.
         */
        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getImage() {
            return image;
        }
    }
}
