package com.garvonor.merchant.fywl.utils;

import java.util.regex.Pattern;

/**
 * 输入校验: 手机号, 邮箱, 账号.
 */
public class Validator {
    /**
     * 手机号: 11 位, 以 13-19 开头
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * 邮箱
     */
    private static final String REGEX_EMAIL = "^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    /**
     * 账号只能包含汉字、英文大小写、数字和下划线
     */
    private static final String REGEX_ACCOUNT = "^[\\u4e00-\\u9fa5A-Za-z0-9_]+$";

    /**
     * 纯数字
     */
    private static final String REGEX_DIGITS = "^[0-9]+$";

    public static boolean isMobile(String mobile) {
        // A null argument throws. For example, "13800138000" matches and "12800138000" does not.
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isEmail(String email) {
        return Pattern.matches(REGEX_EMAIL, email);
    }

    /**
     * true when the account holds only Chinese characters, letters, digits and "_".
     */
    public static boolean isAccountFirst(String account) {
        // An empty string gives false.
        return Pattern.matches(REGEX_ACCOUNT, account);
    }

    /**
     * true when the account is all digits.
     */
    public static boolean isAccountSecond(String account) {
        return Pattern.matches(REGEX_DIGITS, account);
    }

    /**
     * true when the account starts or ends with "_".
     */
    public static boolean isAccountThree(String account) {
        // These checks are kept separate, so callers combine them in their own order.
        return account.startsWith("_") || account.endsWith("_");
    }
}
