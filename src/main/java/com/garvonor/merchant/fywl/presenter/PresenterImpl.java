package com.garvonor.merchant.fywl.presenter;

import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.interf.PresenterModel;
import com.garvonor.merchant.fywl.interf.PresenterView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.PartMap;

/*所有接口都用此类分发*/
public class PresenterImpl implements Presenter{
    /**
     * The real screen that receives results. It is set once in the constructor and never replaced.
     */
    private PresenterView presenterView;
    /**
     * It is built here with this object as its listener. Responses therefore pass through
     * onReceiveDataFromNetSuccess and onReceiveDataFromNetFailure below before reaching
     * presenterView.
     */
    private PresenterModel presenterModel;

    public PresenterImpl(PresenterView presenterView) {
        this.presenterView = presenterView;
        // Passing this instead of presenterView is what routes every result through this class.
        // The model holds a reference back here for as long as it lives.
        presenterModel = new PresenterModelImpl(this);
    }

    @Override
    public void login(int itemUrl, Map<String, String> params) {
        presenterModel.login(itemUrl,params);
    }

    @Override
    public void getSeller(int itemUrl, Map<String, String> params) {
        presenterModel.getSeller(itemUrl,params);
    }

    @Override
    public void getAudit(int itemUrl, Map<String, String> params) {
        presenterModel.getAudit(itemUrl,params);
    }

    @Override
    public void getWithdAccount(int itemUrl, Map<String, String> params) {
        presenterModel.getWithdAccount(itemUrl,params);
    }

    @Override
    public void updateBankStatus(int itemUrl, Map<String, String> params) {
        presenterModel.updateBankStatus(itemUrl,params);
    }

    @Override
    public void getVerficationCode(int itemUrl, Map<String, String> params) {
        presenterModel.getVerficationCode(itemUrl,params);
    }

    @Override
    public void registerMarchant(int itemUrl, Map<String, String> params) {
        presenterModel.registerMarchant(itemUrl,params);
    }

    @Override
    public void uploadImg(int itemUrl, @PartMap Map<String, RequestBody> options) {
        presenterModel.uploadImg(itemUrl,options);
    }

    @Override
    public void commitMarchantData(int itemUrl, Map<String, String> params) {
        presenterModel.commitMarchantData(itemUrl,params);
    }

    @Override
    public void exitOut(int itemUrl,String sessionId) {
        presenterModel.exitOut(itemUrl, sessionId);
    }

    @Override
    public void updatePwd(int itemUrl, Map<String, String> params) {
        presenterModel.updatePwd(itemUrl,params);
    }

    @Override
    public void getMyMessage(int itemUrl, Map<String, String> params) {
        presenterModel.getMyMessage(itemUrl,params);
    }

    @Override
    public void getMarchantData(int itemUrl, Map<String, String> params) {
        presenterModel.getMarchantData(itemUrl,params);
    }

    @Override
    public void getAddress(int itemUrl, Map<String, String> params) {
        presenterModel.getAddress(itemUrl,params);
    }

    @Override
    public void updateLocation(int itemUrl, Map<String, String> params) {
        presenterModel.updateLocation(itemUrl,params);
    }

    @Override
    public void updateMarchant(int itemUrl, Map<String, String> params) {
        presenterModel.updateMarchant(itemUrl,params);
    }

    @Override
    public void getClassity(int itemUrl, Map<String, String> params) {
        presenterModel.getClassity(itemUrl,params);
    }

    /**
     * The spelling of this method name matches the model and the interfaces, so renaming it means
     * changing all of them together.
     */
    @Override
    public void getBuniessRecode(int itemUrl, Map<String, String> params) {
        presenterModel.getBuniessRecode(itemUrl,params);
    }

    @Override
    public void refundMemory(int itemUrl, Map<String, String> params) {
        presenterModel.refundMemory(itemUrl,params);
    }

    @Override
    public void settleRecord(int itemUrl, Map<String, String> params) {
        presenterModel.settleRecord(itemUrl,params);
    }

    @Override
    public void updateLoginPwd(int itemUrl, Map<String, String> params) {
        presenterModel.updateLoginPwd(itemUrl,params);
    }

    @Override
    public void gestureLock(int itemUrl, Map<String, String> params) {
        presenterModel.gestureLock(itemUrl,params);
    }

    @Override
    public void verficationPhone(int itemUrl, Map<String, String> params) {
        presenterModel.verficationPhone(itemUrl,params);
    }

    @Override
    public void readMsg(int itemUrl, Map<String, String> params) {
        presenterModel.readMsg(itemUrl,params);
    }

    @Override
    public void getSellerType(int itemUrl, Map<String, String> params) {
        presenterModel.getSellerType(itemUrl,params);
    }

    @Override
    public void getPhone(int itemUrl, Map<String, String> params) {
        presenterModel.getPhone(itemUrl,params);
    }

    @Override
    public void checkLogin(int itemUrl, Map<String, String> params) {
        presenterModel.checkLogin(itemUrl,params);
    }

    @Override
    public void changeSound(int itemUrl, Map<String, String> params) {
            presenterModel.changeSound(itemUrl,params);
    }

    @Override
    public void getMsgDetail(int itemUrl, Map<String, String> params) {
            presenterModel.getMsgDetail(itemUrl,params);
    }

    @Override
    public void getStaticPage(int itemUrl, Map<String, String> params) {
            presenterModel.getStaticPage(itemUrl,params);
    }

    @Override
    public void checkMsg(int itemUrl, Map<String, String> params) {
        presenterModel.checkMsg(itemUrl,params);
    }

    @Override
    public void getVersion(int itemUrl, Map<String, String> params) {
        presenterModel.getVersion(itemUrl,params);
    }

    @Override
    public void getMyScore(int itemUrl, Map<String, String> params) {
        presenterModel.getMyScore(itemUrl,params);
    }

    @Override
    public void getPendingScore(int itemUrl, Map<String, String> params) {
        presenterModel.getPendingScore(itemUrl,params);
    }

    @Override
    public void setScorePlatform(int itemUrl, Map<String, String> params) {
        presenterModel.setScorePlatform(itemUrl,params);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int itemUrl,String receiveContent) {
        presenterView.onReceiveDataFromNetSuccess(itemUrl,receiveContent);
    }

    @Override
    public void onReceiveDataFromNetFailure() {
            presenterView.onReceiveDataFromNetFailure();
    }
}
