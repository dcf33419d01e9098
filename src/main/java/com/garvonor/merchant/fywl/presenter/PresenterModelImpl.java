/*
 * Turns each request into an asynchronous HTTP call: every method asks HttpCore.getMarchants() for
 * the service, calls its matching method with the caller's map or session id to get a Retrofit
 * Call, and enqueues that call with a new CallBackImpl holding the requestCode and the stored
 * view. Enqueue returns at once, so these methods never hand back data themselves; what the server
 * sends arrives later through the callback. When PresenterImpl builds this model, that view is the
 * presenter itself, which relays results on to the screen. Nothing is kept between requests beyond
 * the view, and this class imposes no order between calls.
 */
package com.garvonor.merchant.fywl.presenter;

import com.garvonor.merchant.fywl.interf.PresenterModel;
import com.garvonor.merchant.fywl.interf.PresenterView;
import com.garvonor.merchant.fywl.net.core.HttpCore;

import java.util.Map;

import okhttp3.RequestBody;

/*所有接口都用此类分发*/
public class PresenterModelImpl implements PresenterModel{
    /**
     * Given to every CallBackImpl this model creates; set once in the constructor and shared by
     * all requests, so results from different calls reach the same view, each with its requestCode
     * to tell them apart.
     */
    private PresenterView presenterView ;
    private ThreadLocal threadLocal;
    public PresenterModelImpl(PresenterView presenterView) {
        this.presenterView = presenterView;
        threadLocal = new ThreadLocal();
    }

    /**
     * HttpCore.getMarchants() is called anew for every request instead of being cached in a field,
     * so each call uses whatever service HttpCore hands out at that moment.
     */
    @Override
    public void login(int requestCode, Map<String, String> params) {
        // A fresh callback is built for every request, so each response carries the requestCode of its
        // own call even when several requests overlap.
        HttpCore.getMarchants().login(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getSeller(int requestCode, Map<String, String> params) {
        // Retrofit's enqueue runs the request off the calling thread and returns immediately; on
        // Android its default callback executor delivers the result on the main thread, so by
        // default the view can update its widgets there.
        HttpCore.getMarchants().getSeller(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getAudit(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getAudit(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getWithdAccount(int requestCode, Map<String, String> params) {
        // The service method is spelled getWithDAccount, with a capital D, unlike this method's
        // name; Java names are case-sensitive, so a rename on either side has to match exactly.
        HttpCore.getMarchants().getWithDAccount(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updateBankStatus(int requestCode, Map<String, String> params) {
        // Maps to updateBankIstatus on the service, not a method named updateBankStatus.
        HttpCore.getMarchants().updateBankIstatus(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getVerficationCode(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getVerficationCode(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void registerMarchant(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().registerMarchant(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void uploadImg(int requestCode, Map<String, RequestBody> options) {
        // The only request whose map holds RequestBody values instead of strings; the map goes
        // straight to uploadImg, so each entry's key and body come from the caller.
        HttpCore.getMarchants().uploadImg(options).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void commitMarchantData(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().commitMarchantData(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void exitOut(int requestCode,String sessionId) {
        // Sends only the session id string; no parameter map is involved, unlike every other
        // request here.
        HttpCore.getMarchants().exitOut(sessionId).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updatePwd(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().updatePwd(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyMessage(int requestCode, Map<String, String> params) {
        // Reaches the service as getMyMsg.
        HttpCore.getMarchants().getMyMsg(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMarchantData(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getMarchantData(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getAddress(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getAddress(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updateLocation(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().updateLocation(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updateMarchant(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().updateMarchant(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getClassity(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getClassity(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getBuniessRecode(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getBuniessRecode(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void refundMemory(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().refundMemory(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void settleRecord(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().settleRecord(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updateLoginPwd(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().updateLoginPwd(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void gestureLock(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().gestureLock(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void verficationPhone(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().verficationPhone(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void readMsg(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().readMsg(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getSellerType(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getSellerType(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getPhone(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getPhone(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkLogin(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().checkLogin(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changeSound(int requestCode, Map<String, String> params) {
        // The service method is changeVolumen, so a search for changeSound stops here rather than
        // at the network interface.
        HttpCore.getMarchants().changeVolumen(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMsgDetail(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getMsgDetail(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getStaticPage(int requestCode, Map<String, String> params) {
        // Calls getStatiPage, without the c, on the service.
        HttpCore.getMarchants().getStatiPage(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkMsg(int requestCode, Map<String, String> params) {
        // Calls getCheckMsg on the service; the get prefix does not appear in this method's name.
        HttpCore.getMarchants().getCheckMsg(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getVersion(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getVersion(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyScore(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getMyScore(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getPendingScore(int requestCode, Map<String, String> params) {
        HttpCore.getMarchants().getPendingScore(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void setScorePlatform(int requestCode, Map<String, String> params) {
        // Maps to settingScorePlatForm, capital F, on the service; as in the other methods nothing
        // is returned, so the caller learns the outcome only through the view.
        HttpCore.getMarchants().settingScorePlatForm(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }
}
