/*
 * Holds the reply for one static page: status fields and a nested object with the page content.
 * Only success and the page have getters.
 */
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

    public boolean isSuccess() {
        return success;
    }

    public StaticPageBean getStaticPage() {
        return staticPage;
    }

    public static class StaticPageBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
