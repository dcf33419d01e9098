package com.garvonor.merchant.fywl.presenter;

import com.garvonor.merchant.fywl.interf.PresenterModel;
import com.garvonor.merchant.fywl.interf.PresenterView;
import com.garvonor.merchant.fywl.net.core.HttpCore;

import java.util.Map;

import okhttp3.RequestBody;

/*所有接口都用此类分发*/
public class PresenterModelImpl implements PresenterModel{
    /**
     * The listener given by the creator. When created by PresenterImpl this is that presenter, not
     * the screen itself.
     */
    private PresenterView presenterView ;
    /**
     * It is created in the constructor but never read or written by any method in this class.
     */
    private ThreadLocal threadLocal;
    public PresenterModelImpl(PresenterView presenterView) {
        this.presenterView = presenterView;
        threadLocal = new ThreadLocal();
    }

    @Override
    public void login(int itemUrl, Map<String, String> params) {
        // A fresh callback is built for every request, so each response carries the itemUrl of its
        // own call even when several requests overlap.
        HttpCore.getMarchants().login(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getSeller(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getSeller(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getAudit(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getAudit(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getWithdAccount(int itemUrl, Map<String, String> params) {
        // The service method is named getWithDAccount. The model name and the service name differ
        // only in case.
        HttpCore.getMarchants().getWithDAccount(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void updateBankStatus(int itemUrl, Map<String, String> params) {
        // The service method is named updateBankIstatus, so renaming the endpoint means editing
        // both the service and this call.
        HttpCore.getMarchants().updateBankIstatus(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getVerficationCode(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getVerficationCode(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void registerMarchant(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().registerMarchant(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void uploadImg(int itemUrl, Map<String, RequestBody> options) {
        HttpCore.getMarchants().uploadImg(options).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void commitMarchantData(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().commitMarchantData(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void exitOut(int itemUrl,String sessionId) {
        HttpCore.getMarchants().exitOut(sessionId).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void updatePwd(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().updatePwd(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getMyMessage(int itemUrl, Map<String, String> params) {
        // The service method is getMyMsg, a shorter name than the presenter method getMyMessage.
        HttpCore.getMarchants().getMyMsg(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getMarchantData(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getMarchantData(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getAddress(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getAddress(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void updateLocation(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().updateLocation(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void updateMarchant(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().updateMarchant(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getClassity(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getClassity(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getBuniessRecode(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getBuniessRecode(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void refundMemory(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().refundMemory(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void settleRecord(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().settleRecord(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void updateLoginPwd(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().updateLoginPwd(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void gestureLock(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().gestureLock(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void verficationPhone(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().verficationPhone(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void readMsg(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().readMsg(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getSellerType(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getSellerType(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getPhone(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getPhone(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void checkLogin(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().checkLogin(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void changeSound(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().changeVolumen(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getMsgDetail(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getMsgDetail(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getStaticPage(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getStatiPage(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void checkMsg(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getCheckMsg(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getVersion(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getVersion(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getMyScore(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getMyScore(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void getPendingScore(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().getPendingScore(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }

    @Override
    public void setScorePlatform(int itemUrl, Map<String, String> params) {
        HttpCore.getMarchants().settingScorePlatForm(params).enqueue(new CallBackImpl(itemUrl, presenterView));
    }
}
