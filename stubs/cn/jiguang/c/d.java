/*
 * Stand-in for the JPush SDK logger that src/main/java/cn/jiguang/e/l.java calls (the SDK is not
 * served by any registry here): each method writes one line through android.util.Log.
 */
package cn.jiguang.c;

import android.util.Log;

public class d {

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }
}
