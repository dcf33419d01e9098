/*
 * Data holder for the shared status fields only: msg, sdbnull, scode and success, each with a
 * plain getter and setter. Unset booleans read false and scode reads 0.
 */
package com.garvonor.merchant.fywl.bean;

public class ScorePlatformInfoBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;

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
}
