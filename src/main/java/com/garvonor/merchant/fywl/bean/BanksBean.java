/*
 * Holds the withdrawal-account reply: status fields and a list of accounts. Each account carries
 * its type and current flag as string codes, its number, and a nested bank with a name and a
 * picture address. There are getters only.
 */
package com.garvonor.merchant.fywl.bean;

import java.util.List;

/**
 * Reply of phseller/getAccount: the withdrawal accounts.
 */
public class BanksBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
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

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        /**
         * "1" 支付宝, "2" 银行卡, "3" 微信.
         */
        private String itype;
        /**
         * Kept as text, so leading zeros and long card numbers keep every digit, which a numeric
         * type would lose.
         */
        private String accountNum;
        /**
         * "1" 当前账号.
         */
        private String istatus;
        private BankIdBean bankId;

        public String getId() {
            return id;
        }

        public String getItype() {
            return itype;
        }

        public String getAccountNum() {
            return accountNum;
        }

        public String getIstatus() {
            return istatus;
        }

        public BankIdBean getBankId() {
            return bankId;
        }

        public static class BankIdBean {
            private String name;
            private String bankPhoto;

            public String getName() {
                return name;
            }

            public String getBankPhoto() {
                return bankPhoto;
            }
        }
    }
}
