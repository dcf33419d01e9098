/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (the push SDK is not served by any
 * registry here). Only the member the app calls; no push service runs behind it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS_NAME = "jpush_stand_in";
    private static final String REGISTRATION_ID_KEY = "registration_id";

    /**
     * 返回本次安装固定的注册id: 第一次调用时生成并存入SharedPreferences, 之后一直返回同一个值
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String registrationId = preferences.getString(REGISTRATION_ID_KEY, "");
        if (registrationId.length() == 0) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(REGISTRATION_ID_KEY, registrationId).apply();
        }
        return registrationId;
    }
}
