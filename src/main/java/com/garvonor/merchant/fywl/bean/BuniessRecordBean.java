/*
 * Holds one page of business or clearing records: status fields, the page count, a money total and
 * the records. Each record has an amount, ids, a time, type and status codes, and a nested user
 * holding only a nickname. There are getters only.
 */
package com.garvonor.merchant.fywl.bean;

import java.util.List;

/**
 * Reply of phseller/Business and phseller/Clearing: one page of records and the total.
 */
public class BuniessRecordBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private int totalPage;
    /**
     * Sum as a double; amounts in the list are doubles too, so adding them shows binary rounding,
     * e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double money;
    private List<ListBean> list;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public double getMoney() {
        return money;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private double amount;
        private String name;
        private String steamId;
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String createTime;
        private String itype;
        private String istatus;
        private UserBean user;

        public String getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getSteamId() {
            return steamId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getItype() {
            return itype;
        }

        public String getIstatus() {
            return istatus;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }
    }
}
