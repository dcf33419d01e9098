/*
 * Plain data holder with a getter and setter for each field. It carries a status block (msg,
 * sdbnull, scode, success), a phone string and five rate values.
 */
package com.garvonor.merchant.fywl.bean;

public class AboutBean {
    private String msg;
    /**
     * Every rate field here is a String, so any parsing into a number, and handling of an empty or
     * malformed value, falls to whoever reads it.
     */
    private String getmoney_scale;// 体现比例%
    private boolean sdbnull;
    /**
     * Until set, scode reads 0 and the two booleans read false, so a response without these keys
     * looks like an unsuccessful result with code 0.
     */
    private int scode;
    /**
     * Phone is kept as text, which keeps any leading zeros or separators intact.
     */
    private String phone;
    private boolean success;
    private String consume_scale;//消费推荐商家
    private String recommend_scale;//推荐给商家
    private String recharge_scale;//商家资助会员比例
    private String seller_money_scale;//跑腿复审收益比例%
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGetmoney_scale() {
        return getmoney_scale;
    }

    public void setGetmoney_scale(String getmoney_scale) {
        this.getmoney_scale = getmoney_scale;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    public String getConsume_scale() {
        return consume_scale;
    }

    public void setConsume_scale(String consume_scale) {
        this.consume_scale = consume_scale;
    }

    public String getRecommend_scale() {
        return recommend_scale;
    }

    public void setRecommend_scale(String recommend_scale) {
        this.recommend_scale = recommend_scale;
    }

    public String getRecharge_scale() {
        return recharge_scale;
    }

    public void setRecharge_scale(String recharge_scale) {
        this.recharge_scale = recharge_scale;
    }

    public String getSeller_money_scale() {
        return seller_money_scale;
    }

    public void setSeller_money_scale(String seller_money_scale) {
        this.seller_money_scale = seller_money_scale;
    }
}
