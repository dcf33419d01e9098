package com.garvonor.merchant.fywl.bean;

/**
 * Generic result bean: the common fields, plus the new user's id after registration.
 */
public class VerificationBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * The name matches the reply key exactly, since the bean is filled by name. It stays null
     * unless the reply carries it.
     */
    private String user_id;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUser_id() {
        return user_id;
    }
}
