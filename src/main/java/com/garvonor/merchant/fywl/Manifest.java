/*
 * Declares one permission-name string constant, nested as Manifest.permission.JPUSH_MESSAGE.
 */
package com.garvonor.merchant.fywl;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.yfh.wulian.seller.permission.JPUSH_MESSAGE";
    }
}
