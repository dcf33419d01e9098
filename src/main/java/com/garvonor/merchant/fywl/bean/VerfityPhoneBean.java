/*
 * Holds the phone check reply: status fields, a message, and the id and account name that the
 * check returns.
 */
package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phseller/verifyPhone and phuser/checkphoneCode.action.
 */
public class VerfityPhoneBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private String id;
    private String account;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }
}
