/*
 * Holds the phone code reply: status fields, a message and the code. The code is a String, so
 * leading zeros, as in "0123", are kept.
 */
package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phsys/phoneCode: the code that was sent.
 */
public class VerficationCodeBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private String code;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
