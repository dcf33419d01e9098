/*
 * Holds the shop details reply: status fields, a seller object and a list of image address
 * strings. The seller carries its position as lat and lng doubles, contact and text fields, and
 * opening times as strings. It also holds a nested classification with an id and a name, and its
 * city as both a name and an id. There are getters only.
 */
package com.garvonor.merchant.fywl.bean;

import java.util.List;

/**
 * Reply of phseller/getShop: the shop and its image addresses.
 */
public class MarchantDataBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private SellerBean seller;
    private List<String> urlList;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public SellerBean getSeller() {
        return seller;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public static class SellerBean {
        /**
         * A double left unset is 0.0, which is a real point at sea, so the pair 0,0 can't tell a
         * missing position from one that was set.
         */
        private double lat;
        private double lng;
        private String id;
        private String address;
        private String name;
        private String produce;
        private String tel;
        /**
         * Opening and closing times are kept as text; compare them only after parsing, since as
         * strings "9:00" sorts after "10:00".
         */
        private String beginTime;
        private String endTime;
        private ClassIdBean classId;
        private String business;
        private String cityName;
        private String cityId;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getProduce() {
            return produce;
        }

        public String getTel() {
            return tel;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public ClassIdBean getClassId() {
            return classId;
        }

        public String getBusiness() {
            return business;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityId() {
            return cityId;
        }

        public static class ClassIdBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
