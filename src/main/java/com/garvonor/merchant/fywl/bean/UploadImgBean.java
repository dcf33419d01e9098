package com.garvonor.merchant.fywl.bean;

import java.util.List;

/**
 * Reply of phdata/updatePhoto.action: the addresses of the uploaded images.
 */
public class UploadImgBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private List<String> list;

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

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
