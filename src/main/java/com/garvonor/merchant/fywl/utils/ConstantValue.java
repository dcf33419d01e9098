/*
 * Holds app-wide constants in one static class: string keys for extras, bundle entries and request
 * parameters, short code values that are sent or compared as strings, and one shared number
 * formatter. Callers read the fields directly, so a value written under a key in one place is only
 * found in another if both use the same constant. Several code fields share the value "2" or "1",
 * so what such a value means depends on the request or field it is sent with.
 */
package com.garvonor.merchant.fywl.utils;

import java.text.DecimalFormat;

public class ConstantValue {
    public static final String ACCOUNT_ID_KEY = "account_id";// 商户id
    public static final String CALL_PHONE = "4000-000-000";//客服电话

    /**
     * Keys from here to MSG_TYPE_KEY match by their string values, not their field names. Some
     * values are spelled differently from the field, such as GUESTURE_CODE_KEY holding
     * "guster_code". Changing a value breaks any reader of data written under the old one.
     */
    public static final String REQUEST_MSG_KEY = "request_msg";// 请求背景的key
    public static final String TYPE = "dialog_type";
    public static final String TITLE_KEY = "title";
    public static final String NICK = "nick";
    public static final String PWD = "pwd";
    public static final String FROM_KEY = "from_key";
    public static final String PHONE_NUM_KEY = "phone_num";
    public static final String MARCHANT_ENTER_KEY = "marchant_enter";
    public static final String USER_ID_KEY = "user_id";
    public static final String FIND_PWD_KEY = "find_pwd";
    public static final String GUESTURE_CODE_KEY = "guster_code";
    public static final String IS_OPEN_GESTURE_KEY = "is_open_gesture";
    public static final String IS_LOGIN_KEY = "is_login";
    public static final String FROM_ACTIVITY_KEY = "from_activity";
    public static final String SET_ACTIVITY_KEY = "set_activity";
    public static final String LOGIN_ACCOUNT_KEY = "login_account";
    public static final String LOGIN_PWD_KEY = "login_pwd_key";
    public static final String SERIAL_ID_KEY = "serial_id";
    public static final String UPDATE_TYPE_KEY = "update_type";
    public static final String VERSION_CONTENT_KEY = "version_content";
    public static final String VERSION_CODE_KEY = "version_code";
    public static final String LOGIN_TYPE_KEY = "login_type";
    public static final String SELLER_ID_KEY = "seller_id";
    public static final String AUDIT_STATE_KEY = "audit_state";
    public static final String CITY_ID_KEY = "city_id";
    public static final String PROVINCE_CITY_KEY = "province_city";
    public static final String DETAIL_CURRENT_LOCATION = "current_location";
    public static final String STATE_KEY = "state_key";
    public static final String DETAIL_LOCATION_KEY = "detail_location";
    public static final String LONGITUDE_KEY = "longitude_key";
    /**
     * LATITUDE_KEY's value is spelled "latidue_key". LAT_KEY below is a separate key, "lat", and
     * the two cannot be used in place of each other.
     */
    public static final String LATITUDE_KEY = "latidue_key";
    public static final String CITY_NAME_KEY = "city_name";
    public static final String CLASSITY_ID_KEY = "classity_id";
    public static final String CLASSITY_NAME_KEY = "classity_name";
    public static final String RECEVICE_MEMORY_KEY = "recevice_memory";
    public static final String RECEVICE_DATE_KEY = "rececice_date";
    public static final String DATE_TYPE_KEY = "date_type";
    public static final String BEGIN_DATE_KEY = "begin_date";
    public static final String END_DATE_KEY = "end_date";
    public static final String ACTIVITY_STATE_KEY = "activity_state";
    public static final String MSG_TYPE_KEY = "msg_type";

    /**
     * MARCHANT_CLIENT, SHARE_DEVICE and DEVICE_TYPE all equal "2", so comparing against the value
     * alone cannot tell them apart.
     */
    public static final String MARCHANT_CLIENT = "2";// 商家端
    public static final String SHARE_DEVICE = "2";// 分享

    public static final String VCODE_KEY = "vcode";// 验证码对应的字段
    public static final String SELECT_IMGS = "select_imgs";
    public static final String LAT_KEY = "lat";
    public static final String LON_KEY = "lon";

    public static final String PHONE_LOGIN = "2";// 手机号登录
    public static final String USERNAME_LOGIN = "1";// 用户名登录

    public static final String GET_VCODE_FOR_MARCHANT = "1";// 商家端的注册验证码
    public static final String FIND_PWD = "2";// 商家端的找回密码获取验证码

    public static final String DEVICE_TYPE = "2";// 用户类型
    public static final int MIN_IMG_NUM = 1;// 要求图片的最小数量
    public static final String PHONE_LOGIN_FOR_VCODE = "1";// 根据手机号获取验证码
    public static final String EMAIL_LOGIN_FOR_VCODE = "2";// 根据邮箱获取验证码
    public static final String REGISTER_CODE = "1";// 注册
    public static final String MERCHANT_PHONE = "merchant_phone";// 商家手机号对应参数

    /**
     * The pattern keeps at least one integer digit and exactly two decimals, so 3.5 formats as
     * "3.50" and 0.456 as "0.46". The leading # marks put no upper limit on the number of integer
     * digits.
     */
    public static DecimalFormat df = new DecimalFormat("######0.00");//格式化到小数点后2位

}
