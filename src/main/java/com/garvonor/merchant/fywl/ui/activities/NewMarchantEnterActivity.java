/*
 * Runs the phone-verification step shared by merchant sign-up and password recovery, with the mode
 * taken from the activity_state extra. A verification code is requested after a confirm dialog,
 * and a countdown starts. Next then checks the typed code with the server. On success, sign-up
 * moves to account setup, while recovery makes a further phone lookup whose success opens the
 * account and password screen. Replies are told apart by type: 0 for the code request, 2 for the
 * code check and 1 for the recovery lookup. Two text watchers keep the Next button enabled only
 * while both fields hold text.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.VerficationCodeBean;
import com.garvonor.merchant.fywl.bean.VerfityPhoneBean;
import com.garvonor.merchant.fywl.dialog.VerficationDialog;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.interf.TimingListener;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.MsgReceiverTiming;
import com.garvonor.merchant.fywl.utils.Validator;

import java.util.HashMap;
import java.util.Map;

public class NewMarchantEnterActivity extends BaseActivity implements CustomItemClickList.VerficationDialogListener, TimingListener {
    private Button bnNext;
    private EditText etPhone;
    private EditText etVcode;
    private TextView tvVerficationCode;
    private Presenter presenter;
    private String activityState;
    String account;
    /**
     * Set to "1" for a mobile number or "2" for an email when the code is requested. It is later
     * sent as type in the recovery lookup and passed on as dialog_type.
     */
    private String type;
    private String vCode;
    /**
     * Reply-type tags: 0 marks the code request and 1 the recovery lookup, while the code check
     * uses the literal 2.
     */
    private int verficationCodeState = 0;
    private int verficationPhone = 1;
    private boolean accountstatus = false;
    private boolean vCodestatus = false;
    private MsgReceiverTiming msgReceiverTiming;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_new_merchant_enter, null);
    }

    @Override
    protected void initContentView() {
        Bundle b = getIntent().getBundleExtra("activity_state");
        if (b != null) {
            activityState = b.getString("activity_state");
        }
        // Only the two known modes set a title; the same value later picks the sysType sent with
        // the code request and the screen opened after the check.
        if (activityState.equals("marchant_enter")) {
            setTitleCenterText("注册");
        } else if (activityState.equals("find_pwd")) {
            setTitleCenterText("密码找回");
        }
        setTitleBackground(R.color.color_03a9f4);
        bnNext = (Button) findViewById(R.id.bn_next);
        etPhone = (EditText) findViewById(R.id.et_input_phone);
        etVcode = (EditText) findViewById(R.id.et_input_msg_code);
        tvVerficationCode = (TextView) findViewById(R.id.tv_verfication_code);
        // A countdown of 61000 ms in 1000 ms steps; its ticks and its end update the code label
        // through onTick and onFinish.
        msgReceiverTiming = new MsgReceiverTiming(this, 61000, 1000);
        presenter = new PresenterImpl(this);
        etPhone.addTextChangedListener(new AccountTextWatcher());
        etVcode.addTextChangedListener(new vCodeTextWatcher());
    }


    public void toGetVerficationCode(View v) {
        account = etPhone.getText().toString();
        // The dialog opens only while the label is longer than three characters. A running
        // countdown such as "60s" therefore blocks a new request, while the text set in onFinish
        // allows one.
        if (tvVerficationCode.getText().toString().length() > 3) {
            VerficationDialog.getInstanceVerfication().show(getSupportFragmentManager(), "verficationCode");
        }
    }

    @Override
    public void onClickTosure() {
        // Requests the code and starts the countdown at once, without waiting for the reply.
        presenter.getVerficationCode(verficationCodeState, getVerficationCodeParams());
        msgReceiverTiming.start();
    }


    public void toNext(View v) {
        account = etPhone.getText().toString();
        vCode = etVcode.getText().toString();
        if (isNext()) {
            showProgress(true);
            presenter.checkMsg(2, getCheckMsgOptions());
        }
    }

    private Map<String, String> getCheckMsgOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("code", vCode);
        maps.put("phone", etPhone.getText().toString());
        return maps;
    }

    private boolean isNext() {
        boolean isNext = false;
        // Accepts a mobile number or an email, plus a code of at least four characters; each kind
        // of failure shows its own toast.
        if (!(Validator.isMobile(account) || Validator.isEmail(account))) {
            Toast.makeText(mContext, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (vCode.length() < 4) {
            Toast.makeText(mContext, R.string.msg_non_sure, Toast.LENGTH_SHORT).show();
        } else
            isNext = true;
        return isNext;
    }

    private Map<String, String> getVphoneCode() {
        Map<String, String> maps = new HashMap<>();
        maps.put("code", etVcode.getText().toString());
        maps.put("phone", etPhone.getText().toString());
        // type is only set by getVerficationCodeParams, so this relies on a code having been
        // requested in this screen first.
        maps.put("type", type);
        return maps;
    }


    @Override
    public void onFinish() {
        tvVerficationCode.setText("重新获取验证码");
    }

    @Override
    public void onTick(long secondsUntilFinished) {
        tvVerficationCode.setText(secondsUntilFinished + "s");
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks no longer reach this activity's views after it is
        // destroyed.
        msgReceiverTiming.cancel();
        super.onDestroy();
    }

    public Map<String, String> getVerficationCodeParams() {
        Map<String, String> maps = new HashMap<>();
        account = etPhone.getText().toString();
        // itype and type are both 1 for a mobile number and 2 for an email; input that is neither
        // leaves itype out and type unchanged.
        if (Validator.isMobile(account)) {
            maps.put("itype", "1");
            type = "1";
        } else if (Validator.isEmail(account)) {
            maps.put("itype", "2");
            type = "2";
        }
        maps.put("phone", account);
        if (activityState.equals("marchant_enter")) {
            maps.put("sysType", "1");
        } else if (activityState.equals("find_pwd")) {
            maps.put("sysType", "2");
        }
        maps.put("user_type", "2");
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        if (verficationCodeState == type) {
            VerficationCodeBean vBean = GsonUtils.getGsonBean(receiveContent, VerficationCodeBean.class);
            if (vBean.isSuccess()) {
                // A successful code request stores the server's code in vCode, but toNext
                // overwrites it with the typed code before the check.
                vCode = vBean.getCode();
            } else {
                Toast.makeText(this, vBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (verficationPhone == type) {
            showProgress(false);
            // On success the typed phone and code, together with the user id and account from the
            // reply, go to the account and password screen.
            VerfityPhoneBean vBean = GsonUtils.getGsonBean(receiveContent, VerfityPhoneBean.class);
            if (vBean.isSuccess()) {
                Bundle b = new Bundle();
                b.putString("phone_num", etPhone.getText().toString());
                b.putString("vcode", etVcode.getText().toString());
                b.putString("dialog_type", this.type);
                b.putString("user_id", vBean.getId());
                b.putString("nick", vBean.getAccount());
                goToOtherActivity(FindAccountPwdActivity.class, "findAccount", b);
            } else {
                Toast.makeText(this, vBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (2 == type) {
            VerfityPhoneBean vBean = GsonUtils.getGsonBean(receiveContent, VerfityPhoneBean.class);
            if (vBean.isSuccess()) {
                Bundle b = new Bundle();
                b.putString("phone_num", etPhone.getText().toString());
                b.putString("vcode", vCode);
                b.putString("dialog_type", this.type);
                if (activityState.equals("marchant_enter")) {
                    showProgress(false);
                    goToOtherActivity(SettingAccountPwdActivity.class, "newMarchant", b);
                } else if (activityState.equals("find_pwd")) {
                    presenter.verficationPhone(verficationPhone, getVphoneCode());
                }
            } else {
                showProgress(false);
                Toast.makeText(this, vBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class AccountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                accountstatus = true;
            } else {
                accountstatus = false;
            }
            // The code label is enabled only for a valid mobile number, although the Next check
            // also accepts an email.
            if (Validator.isMobile(etPhone.getText().toString())) {
                tvVerficationCode.setEnabled(true);
            } else
                tvVerficationCode.setEnabled(false);
            // Next is enabled only when both fields are non-empty; each watcher updates its own
            // flag and reads the other's.
            if (accountstatus && vCodestatus) {
                bnNext.setEnabled(true);
            } else
                bnNext.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class vCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                vCodestatus = true;
            } else {
                vCodestatus = false;
            }

            if (accountstatus && vCodestatus) {
                bnNext.setEnabled(true);
            } else
                bnNext.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
