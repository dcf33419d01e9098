/*
 * Stand-in for the JPush SDK runnable that src/main/java/cn/jiguang/e/l.java starts on a thread
 * (the SDK is not served by any registry here). It only lets l.java compile; run() does nothing.
 */
package cn.jiguang.e;

import android.content.Context;

class m implements Runnable {

    m(long value, Context context) {
    }

    @Override
    public void run() {
    }
}
