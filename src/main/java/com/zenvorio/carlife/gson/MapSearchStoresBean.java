package com.zenvorio.carlife.gson;

import java.util.List;

/**
 * Stores found for the map search: {"success":..,"data":[{"name":..,"address":..,"city":..,
 * "phone":..,"lat":..,"lon":..,"image":..}]}; lat and lon are numbers as text.
 */
public class MapSearchStoresBean {
    private boolean success;
    private List<DataEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String address;
        private String city;
        private String phone;
        private String lat;
        private String lon;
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
