/*
 * Keeps process-wide session state in static fields that any class reads and writes directly:
 * login status and bean, gesture-password settings, the last location fix, platform details and a
 * selected year-month.
 */
package com.garvonor.merchant.fywl.utils;

import com.garvonor.merchant.fywl.bean.LoginBean;

import java.util.Calendar;

public class VariableValue {

    public static Boolean isLogin = false;

    public static String isOpenGesturePwd = "2";//是否打开手势密码：1.打开；2.没有打开；
    public static String guestureCode = "";// 手势密码

    public static LoginBean loginBean;
    public static String type;
    public static String deviceToken = "";//设备号

    private static String mYearMonth = "";//选择好的年月

    public static double lat = 0;// 纬度
    public static double lon = 0;// 经度

    public static String platformType = "1";//积分平台类型："2" 时显示积分入口

    public static String integralPlatfromName;//积分平台名称
    public static String integralPlatfromPhone;//积分平台电话

    public static String istatus;//商家审核状态

    /**
     * Resets only the login and gesture fields. Location, device token, platform data and the
     * selected month keep their values.
     */
    public static void clearVariable() {
        isLogin = false;
        loginBean = null;
        isOpenGesturePwd = "2";
        guestureCode = "";
    }

    public static void setmYearMonth(String yearMonth) {
        mYearMonth = yearMonth;
    }

    public static String getmYearMonth() {
        // Null or empty falls back to the current month. Calendar.MONTH is zero-based, so index 2
        // becomes 3 and is padded to year + "-03", while index 10 becomes 11 with no padding. The
        // result is stored, so later calls return it unchanged.
        if (mYearMonth == null || mYearMonth.equals("")) {
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int start_month = mMonth + 1;
            if (start_month < 10) {
                setmYearMonth(mYear + "-0" + start_month);
            } else {
                setmYearMonth(mYear + "-" + start_month);
            }
        }
        return mYearMonth;
    }
}
