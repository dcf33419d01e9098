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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        /**
         * "1" 支付宝, "2" 银行卡, "3" 微信.
         */
        private String itype;
        private String accountNum;
        /**
         * "1" 当前账号.
         */
        private String istatus;
        private BankIdBean bankId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getAccountNum() {
            return accountNum;
        }

        public void setAccountNum(String accountNum) {
            this.accountNum = accountNum;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public BankIdBean getBankId() {
            return bankId;
        }

        public void setBankId(BankIdBean bankId) {
            this.bankId = bankId;
        }

        public static class BankIdBean {
            private String name;
            private String bankPhoto;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBankPhoto() {
                return bankPhoto;
            }

            public void setBankPhoto(String bankPhoto) {
                this.bankPhoto = bankPhoto;
            }
        }
    }
}
