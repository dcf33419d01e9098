package com.garvonor.merchant.fywl.presenter;

import com.garvonor.merchant.fywl.interf.PresenterView;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*所有接口的回调*/
public class CallBackImpl implements Callback<ResponseBody> {
    /**
     * The request code of the call; it is handed back with the reply so the screen can tell its
     * requests apart.
     */
    private int requestCode;
    private PresenterView presenterView;

    public CallBackImpl(int requestCode, PresenterView presenterView) {
        this.requestCode = requestCode;
        this.presenterView = presenterView;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A reply without a body (e.g. an HTTP error) goes to the failure path, since every screen
        // parses the text it gets and uses the bean straight away.
        ResponseBody body = response.body();
        if (body == null) {
            presenterView.onReceiveDataFromNetFailure();
            return;
        }
        String json;
        try {
            // string() reads the whole body and closes it, so it can be called only once per
            // reply.
            json = body.string();
        } catch (IOException e) {
            e.printStackTrace();
            presenterView.onReceiveDataFromNetFailure();
            return;
        }
        // The text goes to the screen unparsed. A successful read does not mean the request
        // succeeded; each screen checks that in its bean.
        presenterView.onReceiveDataFromNetSuccess(requestCode, json);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        presenterView.onReceiveDataFromNetFailure();
    }
}
