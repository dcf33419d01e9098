/*
 * Sits between a view and the network model: each request method takes the caller's requestCode
 * and parameters and passes both, unchanged, to the PresenterModelImpl it creates, with no checks
 * or conversion of its own. That model is built with this presenter as its PresenterView, so
 * results reported back to it arrive at this object's onReceiveDataFromNet methods, which relay
 * them to the view given to the constructor. One view and one model therefore belong to each
 * presenter, and the requestCode is what ties a response back to the request that caused it.
 */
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
     * The caller's view, the final receiver of every relayed result; it is assigned only in the
     * constructor.
     */
    private PresenterView presenterView;
    /**
     * Typed as the interface, but always the PresenterModelImpl made in the constructor, so every
     * request goes out through HttpCore.
     */
    private PresenterModel presenterModel;

    /**
     * Passing this rather than the view is what lets results pass through
     * onReceiveDataFromNetSuccess and onReceiveDataFromNetFailure here; a null view is stored as
     * given and fails with NullPointerException only when one of those relays a result.
     */
    public PresenterImpl(PresenterView presenterView) {
        this.presenterView = presenterView;
        presenterModel = new PresenterModelImpl(this);
    }

    @Override
    public void login(int requestCode, Map<String, String> params) {
        presenterModel.login(requestCode,params);
    }

    @Override
    public void getSeller(int requestCode, Map<String, String> params) {
        presenterModel.getSeller(requestCode,params);
    }

    @Override
    public void getAudit(int requestCode, Map<String, String> params) {
        presenterModel.getAudit(requestCode,params);
    }

    @Override
    public void getWithdAccount(int requestCode, Map<String, String> params) {
        presenterModel.getWithdAccount(requestCode,params);
    }

    @Override
    public void updateBankStatus(int requestCode, Map<String, String> params) {
        presenterModel.updateBankStatus(requestCode,params);
    }

    @Override
    public void getVerficationCode(int requestCode, Map<String, String> params) {
        presenterModel.getVerficationCode(requestCode,params);
    }

    @Override
    public void registerMarchant(int requestCode, Map<String, String> params) {
        presenterModel.registerMarchant(requestCode,params);
    }

    /**
     * Unlike the other forwards, the values are RequestBody objects, so the caller builds each
     * part's content and media type itself; the map is handed on as is.
     */
    @Override
    public void uploadImg(int requestCode, @PartMap Map<String, RequestBody> options) {
        presenterModel.uploadImg(requestCode,options);
    }

    @Override
    public void commitMarchantData(int requestCode, Map<String, String> params) {
        presenterModel.commitMarchantData(requestCode,params);
    }

    /**
     * Takes a bare session id instead of a parameter map, and the model passes it on as the only
     * argument of exitOut.
     */
    @Override
    public void exitOut(int requestCode,String sessionId) {
        presenterModel.exitOut(requestCode, sessionId);
    }

    @Override
    public void updatePwd(int requestCode, Map<String, String> params) {
        presenterModel.updatePwd(requestCode,params);
    }

    @Override
    public void getMyMessage(int requestCode, Map<String, String> params) {
        presenterModel.getMyMessage(requestCode,params);
    }

    @Override
    public void getMarchantData(int requestCode, Map<String, String> params) {
        presenterModel.getMarchantData(requestCode,params);
    }

    @Override
    public void getAddress(int requestCode, Map<String, String> params) {
        presenterModel.getAddress(requestCode,params);
    }

    @Override
    public void updateLocation(int requestCode, Map<String, String> params) {
        presenterModel.updateLocation(requestCode,params);
    }

    @Override
    public void updateMarchant(int requestCode, Map<String, String> params) {
        presenterModel.updateMarchant(requestCode,params);
    }

    @Override
    public void getClassity(int requestCode, Map<String, String> params) {
        presenterModel.getClassity(requestCode,params);
    }

    @Override
    public void getBuniessRecode(int requestCode, Map<String, String> params) {
        presenterModel.getBuniessRecode(requestCode,params);
    }

    @Override
    public void refundMemory(int requestCode, Map<String, String> params) {
        presenterModel.refundMemory(requestCode,params);
    }

    @Override
    public void settleRecord(int requestCode, Map<String, String> params) {
        presenterModel.settleRecord(requestCode,params);
    }

    @Override
    public void updateLoginPwd(int requestCode, Map<String, String> params) {
        presenterModel.updateLoginPwd(requestCode,params);
    }

    @Override
    public void gestureLock(int requestCode, Map<String, String> params) {
        presenterModel.gestureLock(requestCode,params);
    }

    @Override
    public void verficationPhone(int requestCode, Map<String, String> params) {
        presenterModel.verficationPhone(requestCode,params);
    }

    @Override
    public void readMsg(int requestCode, Map<String, String> params) {
        presenterModel.readMsg(requestCode,params);
    }

    @Override
    public void getSellerType(int requestCode, Map<String, String> params) {
        presenterModel.getSellerType(requestCode,params);
    }

    @Override
    public void getPhone(int requestCode, Map<String, String> params) {
        presenterModel.getPhone(requestCode,params);
    }

    @Override
    public void checkLogin(int requestCode, Map<String, String> params) {
        presenterModel.checkLogin(requestCode,params);
    }

    /**
     * The model sends this one through its changeVolumen call, so a search for changeSound alone
     * will not reach the network layer.
     */
    @Override
    public void changeSound(int requestCode, Map<String, String> params) {
            presenterModel.changeSound(requestCode,params);
    }

    @Override
    public void getMsgDetail(int requestCode, Map<String, String> params) {
            presenterModel.getMsgDetail(requestCode,params);
    }

    @Override
    public void getStaticPage(int requestCode, Map<String, String> params) {
            presenterModel.getStaticPage(requestCode,params);
    }

    @Override
    public void checkMsg(int requestCode, Map<String, String> params) {
        presenterModel.checkMsg(requestCode,params);
    }

    @Override
    public void getVersion(int requestCode, Map<String, String> params) {
        presenterModel.getVersion(requestCode,params);
    }

    @Override
    public void getMyScore(int requestCode, Map<String, String> params) {
        presenterModel.getMyScore(requestCode,params);
    }

    @Override
    public void getPendingScore(int requestCode, Map<String, String> params) {
        presenterModel.getPendingScore(requestCode,params);
    }

    @Override
    public void setScorePlatform(int requestCode, Map<String, String> params) {
        presenterModel.setScorePlatform(requestCode,params);
    }

    /**
     * The requestCode is expected to be the one the model stored in the request's CallBackImpl,
     * letting a view with several requests in flight tell their replies apart.
     */
    @Override
    public void onReceiveDataFromNetSuccess(int requestCode,String receiveContent) {
        presenterView.onReceiveDataFromNetSuccess(requestCode,receiveContent);
    }

    /**
     * No requestCode or cause is passed, so a view with more than one request in flight cannot
     * tell from this call which one failed.
     */
    @Override
    public void onReceiveDataFromNetFailure() {
            presenterView.onReceiveDataFromNetFailure();
    }
}
