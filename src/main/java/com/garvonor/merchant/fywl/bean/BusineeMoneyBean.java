package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phseller/getSales: the turnover of the chosen period.
 */
public class BusineeMoneyBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * money stays 0 when the key is missing, so check isSuccess before showing it.
     */
    private double money;

    public boolean isSuccess() {
        return success;
    }

    public double getMoney() {
        return money;
    }
}
