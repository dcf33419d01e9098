/*
 * Holds the version reply: status fields and a nested version object with the version number as
 * text, the update notes and an update type code.
 */
package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phuser/getVersion: the newest version on the server.
 */
public class VersionCodeBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private VersionBean version;

    public boolean isSuccess() {
        return success;
    }

    public VersionBean getVersion() {
        return version;
    }

    /**
     * One version entry. Its number is text, so compare it part by part as numbers; as strings
     * "1.10.0" sorts before "1.9.0".
     */
    public static class VersionBean {
        /**
         * 版本号, e.g. "1.2.3".
         */
        private String version;
        private String content;
        /**
         * "1" 可选更新.
         */
        private String updateType;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateType() {
            return updateType;
        }
    }
}
