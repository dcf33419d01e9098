/*
 * Stand-in for the JPush SDK class that src/main/java/cn/jiguang/e/l.java imports (the SDK is
 * not served by any registry here). It only gives l.java the field it reads, so that it compiles.
 */
package cn.jiguang.b;

public class a_2 {
    public static String c_2 = "";
}
