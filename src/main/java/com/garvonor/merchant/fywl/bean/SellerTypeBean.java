/*
 * Holds the seller type reply: status fields, the seller's id, and the type as a string code, so
 * compare it with equals.
 */
package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phseller/getSellerType.
 */
public class SellerTypeBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private String sellerId;
    private String type;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getType() {
        return type;
    }
}
