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
    private String sessionId;
    private String id;
    /**
     * 资料状态: "1" 未提交资料; the screens compare it with .equals, so it must not be null.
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
     * Copied to VariableValue.bool; "2" shows the points entries.
     */
    private String platformType;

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIstatus() {
        return istatus;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getLockPwd() {
        return lockPwd;
    }

    public void setLockPwd(String lockPwd) {
        this.lockPwd = lockPwd;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
