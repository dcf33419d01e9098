package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phdata/getStaticPage: one static page (HTML).
 */
public class PageBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private StaticPageBean staticPage;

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

    public StaticPageBean getStaticPage() {
        return staticPage;
    }

    public void setStaticPage(StaticPageBean staticPage) {
        this.staticPage = staticPage;
    }

    public static class StaticPageBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
