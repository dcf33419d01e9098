/*
 * Holds the relative request paths of the merchant API as compile-time String constants, one per
 * request, under leading segments such as phseller, phuser, phsys and phdata. Each value is a
 * constant expression, so it can appear in annotation attributes, and javac copies it into every
 * class that reads it; a changed path takes effect only once those classes are recompiled. None
 * starts with a slash, so resolved against BaseUrl.BASE_URL, which ends in one, LOGIN becomes
 * BASE_URL followed by phseller/login with the api segment kept.
 */
package com.garvonor.merchant.fywl.net.url;

public class MarchantUrl {
    public static final String LOGIN ="phseller/login"; //登录
    public static final String GET_SELLER ="phseller/getSales"; //获取营业额
    public static final String GET_AUDIT ="phseller/getAudit"; //获取审计信息
    public static final String GET_WITHD_ACCOUNT ="phseller/getAccount"; //获取提现账号
    public static final String UPDATE_BANK_ISTUTES ="phseller/updateAccount"; //更新银行账号状态
    public static final String GET_VERFICATION_CODE ="phsys/phoneCode"; //获取验证码
    public static final String REGISTER_MARCHANT ="phseller/registMerchant"; //注册商户
    /**
     * Some paths end in .action and others do not; the suffix is part of the path the server
     * matches, so it stays exactly as written.
     */
    public static final String GET_CLASSITY ="phdata/getMyClass.action"; //获取店铺分类
    public static final String GET_SELLER_TYPE ="phseller/getSellerType"; //获取商家类别
    public static final String UPLOAD_IMG ="phdata/updatePhoto.action"; //上传图片
    public static final String COMMIT_MARCHANT_DATA ="phseller/registMerchantData"; //商家提交资料
    public static final String EXIT_OUT ="phseller/logout"; //商家退出登录
    public static final String UPDATE_PWD ="phseller/changePassword"; //商家修改密码
    /**
     * Written as the path of MarchantUrls.updateLoginPwd, leading space included.
     */
    public static final String UPDATE_LOING_PWD =" phseller/sellerPassword"; //商家修改支付密码
    public static final String GET_MY_MSG ="phuser/getMyMessages.action"; //商家获取接收的消息
    public static final String MESSAGE_DETAIL ="phuser/messageDetails.action"; //商家获取接收的消息详情
    public static final String GET_MARCHANT_DATA ="phseller/getShop"; //商家获取商家信息
    public static final String GET_ADDRESS ="phdata/getAddress"; //获取区域
    public static final String UPDATE_LOCATION ="phseller/modifyShopAddress"; //更新定位信息
    public static final String UPDATE_MARCHANT ="phseller/modifyShop"; //修改商家信息
    /**
     * URL paths are case-sensitive, so the capital B here and the capital C of SETTLE_RECORD are
     * kept as they are.
     */
    public static final String GET_BUNIESS_RECORD ="phseller/Business"; //获取营业统计
    public static final String REFUND_MEMORY ="phseller/getRefund"; //获取退款记录
    public static final String SETTLE_RECORD ="phseller/Clearing"; //结算记录
    public static final String GESTURE_LOCK ="phseller/minimalLock"; //商户设置手势锁
    public static final String VERFICATION_PHONE ="phseller/verifyPhone"; //商户验证收到的手机号
    public static final String READ_MSG ="phuser/changeMessageIstatus"; //已读消息
    public static final String GET_PHONE ="phuser/getScale"; //商户获取服务电话
    public static final String CHECK_LOGIN ="phseller/verifyPWD"; //商户手势锁验证
    /**
     * This is the only lower-camel-case constant.
     */
    public static final String changeSound = "phuser/setSoundType.action"; //转变响铃类型
    public static final String GET_STATIC_PAGE = "phdata/getStaticPage"; //返回网页地址
    public static final String CHECK_MSG = "phuser/checkphoneCode.action"; //检查验证码
    public static final String GET_VERSION = "phuser/getVersion"; //获取版本信息
    public static  final String GET_MY_SCORE = "phuser/getMyScore"; //获取我的积分
    public static final String GET_PENDING_SCORE = "phuser/getMyScoreuntreated"; //获取待处理积分
    public static final String SETTING_SCORE_PLATFORM = "phseller/setPlatform.action"; //抢平台单商户设置查看
}
