package com.garvonor.merchant.fywl.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static Gson gson;

    static {
        gson = new Gson();
    }

    /**
     * Returns an untyped Object, so callers must cast to itemClass; malformed JSON makes Gson
     * throw.
     */
    public static Object getGsonBean(String json, Class itemClass) {
        Object object = gson.fromJson(json, itemClass);
        return object;
    }
}
