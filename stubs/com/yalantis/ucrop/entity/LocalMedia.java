/*
 * Stand-in for PictureSelector's com.yalantis.ucrop.entity.LocalMedia (the library is not served
 * by any registry here): one picked image file, handed back by the PictureConfig stand-in.
 */
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /**
     * 图片文件在设备上的路径
     */
    public String getPath() {
        return path;
    }
}
