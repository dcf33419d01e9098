/*
 * Holds the reply for a single deal: status fields and one data object with the deal's id, amount,
 * time, type code and a nested user carrying a nickname. Only data has a getter at the top level.
 */
package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phuser/messageDetails.action: one deal.
 */
public class GlobBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String steamId;
        private double amount;
        private String createTime;
        private String itype;
        private UserBean user;

        public String getSteamId() {
            return steamId;
        }

        public double getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getItype() {
            return itype;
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
