package com.garvonor.merchant.fywl.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static Gson gson;

    static {
        gson = new Gson();
    }

    /**
     * Returns the bean typed as itemClass, so callers need no cast; malformed JSON makes Gson
     * throw.
     */
    public static <T> T getGsonBean(String json, Class<T> itemClass) {
        return gson.fromJson(json, itemClass);
    }
}
