/*
 * Declares the request side of a presenter: each method starts one server call with parameters in
 * a map and a requestCode the caller chooses, and the same code comes back in
 * PresenterView.onReceiveDataFromNetSuccess so the caller can tell which request answered. Every
 * method has a same- or similarly-named endpoint in MarchantUrls.
 */
package com.garvonor.merchant.fywl.interf;

import java.util.Map;

import okhttp3.RequestBody;

public interface PresenterModel {
     void getVerficationCode(int requestCode, Map<String ,String > phone);
     void checkLogin(int requestCode, Map<String ,String > phone);
     void verficationPhone(int requestCode, Map<String ,String > map);
     void updatePwd(int requestCode, Map<String ,String > map);
     void login(int requestCode, Map<String ,String > map);
     void getMarchantData(int requestCode, Map<String ,String > map);
     void registerMarchant(int requestCode, Map<String ,String > map);
     void getAddress(int requestCode, Map<String ,String > map);
     void getSellerType(int requestCode, Map<String ,String > map);
     /**
      * Takes RequestBody parts instead of strings, the shape HttpCore.BaseRequestBody.getParams
      * returns for the multipart upload.
      */
     void uploadImg(int requestCode, Map<String ,RequestBody> map);
     //提交商户资料
     void commitMarchantData(int requestCode, Map<String ,String> map);
     //获取审核结果
     void getAudit(int requestCode, Map<String ,String> map);
     void getStaticPage(int requestCode, Map<String ,String> map);
     //获取商品分类
     void getClassity(int requestCode, Map<String ,String> map);
     //获取商户信息
     void getSeller(int requestCode, Map<String ,String> map);

     /**
      * Pairs with MarchantUrls.getPhone, whose endpoint path is phuser/getScale.
      */
     void getPhone(int requestCode, Map<String ,String> map);


     //获取退单记录
     void getBuniessRecode(int requestCode, Map<String ,String> map);
     /**
      * Separate from updatePwd: this one's MarchantUrls counterpart targets sellerPassword, that
      * one's changePassword.
      */
     void updateLoginPwd(int requestCode, Map<String ,String> map);
     void refundMemory(int requestCode, Map<String ,String> map);
     void updateMarchant(int requestCode, Map<String ,String> map);
     void getWithdAccount(int requestCode, Map<String ,String> map);
     void updateBankStatus(int requestCode, Map<String ,String> map);
     void settleRecord(int requestCode, Map<String ,String> map);
     /**
      * Takes only the session id, which MarchantUrls.exitOut sends as its single sessionId query
      * parameter.
      */
     void exitOut(int requestCode, String sessionId);
     void getVersion(int requestCode, Map<String ,String> map);
     void getMyMessage(int requestCode, Map<String ,String> map);
     void readMsg(int requestCode, Map<String ,String> map);
     void getMsgDetail(int requestCode, Map<String ,String> map);

     //语音播报
     void changeSound(int requestCode, Map<String ,String> map);
     //获取消息提醒
     void checkMsg(int requestCode, Map<String ,String> map);
     //我的积分
     void getMyScore(int requestCode, Map<String ,String> map);
     //my pending score
     void getPendingScore(int requestCode, Map<String ,String> map);
     //setting plateform use score or integral
     void setScorePlatform(int requestCode, Map<String ,String> map);

     //setting gesture lock
     void gestureLock(int requestCode, Map<String ,String> map);

    //hand_comit location information
    void updateLocation(int requestCode, Map<String ,String> map);


}
