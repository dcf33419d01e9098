/*
 * Holds the shop classification reply: status fields and a list of classifications, each an id and
 * a name.
 */
package com.garvonor.merchant.fywl.bean;

import java.util.List;

/**
 * Reply of phdata/getMyClass.action: the shop classifications.
 */
public class MarchantClassBean {
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    private List<ListBean> list;

    public String getMsg() {
        return msg;
    }

    public int getScode() {
        return scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One classification; its id is a String even when it looks numeric, so compare it with
     * equals.
     */
    public static class ListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
