/*
 * Describes the merchant server's HTTP API for Retrofit, which generates the implementation; every
 * method returns a Call of the raw ResponseBody, so nothing is sent until the Call is executed or
 * enqueued and JSON parsing is left to whoever reads the body. All endpoints but the photo upload
 * are GET requests, and the paths carry no leading '/', so Retrofit appends them to the path of
 * the base URL that HttpCore sets.
 */
package com.garvonor.merchant.fywl.net.interf;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MarchantUrls {
     // 获取验证码
     @GET("phsys/phoneCode")
     Call<ResponseBody> getVerficationCode(@QueryMap Map<String, String> formData);
     //检测登录结果
     @GET("phseller/verifyPWD")
     Call<ResponseBody> checkLogin(@QueryMap Map<String, String> filedsMap);
     //验证手机号的有效性
     @GET("phseller/verifyPhone")
     Call<ResponseBody> verficationPhone(@QueryMap Map<String, String> filedsMap);
     //修改密码
     @GET("phseller/changePassword")
     Call<ResponseBody> updatePwd(@QueryMap Map<String, String> filedsMap);
     //商户登录
     @GET("phseller/login")
     Call<ResponseBody> login(@QueryMap Map<String, String> filedsMap);
     //获取商户资料
     @GET("phseller/getShop")
     Call<ResponseBody> getMarchantData(@QueryMap Map<String, String> filedsMap);
     //注册商户
     @GET("phseller/registMerchant")
     Call<ResponseBody> registerMarchant(@QueryMap Map<String, String> filedsMap);
     //根据商户id获取地址
     @GET("phdata/getAddress")
     Call<ResponseBody> getAddress(@QueryMap Map<String, String> filedsMap);
     //获取商户类型
     @GET("phseller/getSellerType")
     Call<ResponseBody> getSellerType(@QueryMap Map<String, String> filedsMap);
      //商户资料变更
     @GET("phseller/modifyShop")
     Call<ResponseBody> updateMarchant(@QueryMap Map<String, String> filedsMap);
     //商户提交资料
     @GET("phseller/registMerchantData")
     Call<ResponseBody> commitMarchantData(@QueryMap Map<String, String> filedsMap);
     /**
      * getAudit and getStatiPage carry no description here; PresenterModel describes getAudit as
      * fetching the audit result, and both take the map as query parameters like their neighbours.
      */
     @GET("phseller/getAudit")
     Call<ResponseBody> getAudit(@QueryMap Map<String, String> filedsMap);
     /**
      * Named getStatiPage here but getStaticPage in PresenterModel, so a search for one spelling
      * misses the other; several other pairs differ the same way, such as getWithDAccount and
      * getWithdAccount or changeVolumen and changeSound.
      */
     @GET("phdata/getStaticPage")
     Call<ResponseBody> getStatiPage(@QueryMap Map<String, String> filedsMap);
     //获取商品分类
     @GET("phdata/getMyClass.action")
     Call<ResponseBody> getClassity(@QueryMap Map<String, String> filedsMap);
     //获取商户信息
     @GET("phseller/getSales")
     Call<ResponseBody> getSeller(@QueryMap Map<String, String> filedsMap);
     //获取提升比例
     @GET("phuser/getScale")
     Call<ResponseBody> getPhone(@QueryMap Map<String, String> filedsMap);

     //获取退单记录
     @GET("phseller/Business")
     Call<ResponseBody> getBuniessRecode(@QueryMap Map<String, String> filedsMap);
     //修改登录密码
     @GET(" phseller/sellerPassword")
     Call<ResponseBody> updateLoginPwd(@QueryMap Map<String, String> filedsMap);
     //提交退款
     @GET("phseller/getRefund")
     Call<ResponseBody> refundMemory(@QueryMap Map<String, String> filedsMap);
     //获取银行账户
     @GET("phseller/getAccount")
     Call<ResponseBody> getWithDAccount(@QueryMap Map<String, String> filedsMap);
     //更新银行账户状态
     @GET("phseller/updateAccount")
     Call<ResponseBody> updateBankIstatus(@QueryMap Map<String, String> filedsMap);
     //结算记录
     @GET("phseller/Clearing")
     Call<ResponseBody> settleRecord(@QueryMap Map<String, String> filedsMap);
     //退出登录
     @GET("phseller/logout")
     Call<ResponseBody> exitOut(@Query("sessionId") String sessionId);
     //获取版本
     @GET("phuser/getVersion")
     Call<ResponseBody> getVersion(@QueryMap Map<String, String> filedsMap);
     //我的通知
     @GET("phuser/getMyMessages.action")
     Call<ResponseBody> getMyMsg(@QueryMap Map<String, String> filedsMap);
     //读消息
     @GET("phuser/changeMessageIstatus")
     Call<ResponseBody> readMsg(@QueryMap Map<String, String> filedsMap);
     //查询消息内容
     @GET("phuser/messageDetails.action")
     Call<ResponseBody> getMsgDetail(@QueryMap Map<String, String> filedsMap);

     //语音播报
     @GET("phuser/setSoundType.action")
     Call<ResponseBody> changeVolumen(@QueryMap Map<String, String> filedsMap);

     //检测消息提示
     @GET("phuser/checkphoneCode.action")
     Call<ResponseBody> getCheckMsg(@QueryMap Map<String, String> filedsMap);

      //我的积分
     @GET("phuser/getMyScore")
     Call<ResponseBody> getMyScore(@QueryMap Map<String, String> filedsMap);

     //my pending settle score
     @GET("phuser/getMyScoreuntreated")
     Call<ResponseBody> getPendingScore(@QueryMap Map<String, String> filedsMap);

     //set platform which can use score
     @GET("phseller/setPlatform.action")
     Call<ResponseBody> settingScorePlatForm(@QueryMap Map<String, String> filedsMap);

     //gesture lock
     @GET("phseller/minimalLock")
     Call<ResponseBody> gestureLock(@QueryMap Map<String, String> filedsMap);

     //handle commit location information
     @GET("phseller/modifyShopAddress")
     Call<ResponseBody> updateLocation(@QueryMap Map<String, String> filedsMap);

     //上传图片
     @Multipart
     @POST("phdata/updatePhoto.action")
     Call<ResponseBody>uploadImg(@PartMap Map<String,RequestBody> body );
}
