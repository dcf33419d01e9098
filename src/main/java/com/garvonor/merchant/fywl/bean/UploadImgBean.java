/*
 * Holds the upload reply: status fields and a list of image address strings; getList returns
 * whatever was filled in, null if nothing set it.
 */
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

    public boolean isSuccess() {
        return success;
    }

    public List<String> getList() {
        return list;
    }
}
