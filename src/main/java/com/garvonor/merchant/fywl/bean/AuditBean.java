/*
 * Data holder with the same msg, sdbnull, scode and success fields as the other beans here, plus
 * an istatus string. Each field is read and written through a plain getter and setter.
 */
package com.garvonor.merchant.fywl.bean;

public class AuditBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * istatus is a String rather than a number, so callers compare its text value.
     */
    private String istatus;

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

    public String getIstatus() {
        return istatus;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }
}
