package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phseller/login (also of phseller/registMerchantData); kept in
 * VariableValue.loginBean for the session.
 */
public class LoginBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * Sent as the sessionId parameter of later requests, as in AboutWeActivity.getPhoneParams.
     */
    private String sessionId;
    private String id;
    /**
     * Shop data state: "1" no shop data submitted yet; the screens compare it with .equals, so it
     * must not be null.
     */
    private String istatus;
    private String phone;
    private String account;
    private String sound;
    /**
     * 手势密码是否打开: "1" 打开, "2" 没有打开.
     */
    private String isLock;
    private String lockPwd;
    private String platformName;
    private String platformToken;
    /**
     * Copied to VariableValue.platformType; "2" shows the points entries.
     */
    private String platformType;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getId() {
        return id;
    }

    public String getIstatus() {
        return istatus;
    }

    /**
     * This is the only setter. It lets the session copy's shop state change without a new login.
     */
    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccount() {
        return account;
    }

    public String getSound() {
        return sound;
    }

    public String getIsLock() {
        return isLock;
    }

    public String getLockPwd() {
        return lockPwd;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getPlatformType() {
        return platformType;
    }
}
