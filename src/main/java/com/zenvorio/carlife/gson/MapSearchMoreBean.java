/*
 * Wraps a two-level category list. The outer object carries success, msg, Count and a list of
 * DataEntity, and each DataEntity carries the same five scalar fields plus its own list of
 * ListEntity. All state is private and passes only through setters and getters that store and
 * return it unchanged. Nothing is validated here, and unset fields stay false, null or 0.
 */
package com.zenvorio.carlife.gson;

import java.util.List;

public class MapSearchMoreBean {

    private boolean success;
    private String msg;
    /**
     * Count is kept apart from data and never checked against data.size(), so the two can
     * disagree; loops should use the list's own size.
     */
    private int Count;

    /**
     * Null until setData runs. getData returns the same list reference that setData stored, so
     * changes made through it by one caller are seen by every other holder.
     */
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

    public boolean getSuccess() {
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
        private int ID;
        private String SubName;
        private String MainType;
        private boolean IsRequestBaidu;
        private int OrderNumber;
        /**
         * Holds typed ListEntity children, but the matching field in ListEntity is an Object, so
         * the typed tree ends after two levels.
         */
        private List<ListEntity> list;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setSubName(String SubName) {
            this.SubName = SubName;
        }

        public void setMainType(String MainType) {
            this.MainType = MainType;
        }

        public void setIsRequestBaidu(boolean IsRequestBaidu) {
            this.IsRequestBaidu = IsRequestBaidu;
        }

        public void setOrderNumber(int OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getID() {
            return ID;
        }

        public String getSubName() {
            return SubName;
        }

        public String getMainType() {
            return MainType;
        }

        public boolean getIsRequestBaidu() {
            return IsRequestBaidu;
        }

        public int getOrderNumber() {
            return OrderNumber;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {
            private int ID;
            private String SubName;
            private String MainType;
            private boolean IsRequestBaidu;
            private int OrderNumber;
            /**
             * Typed Object, so any value can be stored; callers must check its runtime type before
             * casting, or a ClassCastException follows.
             */
            private Object list;

            public void setID(int ID) {
                this.ID = ID;
            }

            public void setSubName(String SubName) {
                this.SubName = SubName;
            }

            public void setMainType(String MainType) {
                this.MainType = MainType;
            }

            public void setIsRequestBaidu(boolean IsRequestBaidu) {
                this.IsRequestBaidu = IsRequestBaidu;
            }

            public void setOrderNumber(int OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public void setList(Object list) {
                this.list = list;
            }

            public int getID() {
                return ID;
            }

            public String getSubName() {
                return SubName;
            }

            public String getMainType() {
                return MainType;
            }

            public boolean getIsRequestBaidu() {
                return IsRequestBaidu;
            }

            public int getOrderNumber() {
                return OrderNumber;
            }

            public Object getList() {
                return list;
            }
        }
    }
}
