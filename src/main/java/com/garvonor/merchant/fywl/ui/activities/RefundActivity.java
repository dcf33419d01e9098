/*
 * Lets the merchant refund part or all of a payment and then reloads a list screen before closing.
 * The opener passes, in a "refund" bundle, the paid amount, the name shown in the header, the
 * record id and its own screen name. The text watcher keeps the amount in a money format, and
 * onClick checks it against the paid amount and shows a confirmation dialog. reuqestRefund then
 * sends the request. On a successful reply the list screen is found through ActivityManager and
 * refreshed.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.dialog.RefundMemoryDialog;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.ActivityManager;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class RefundActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    private TextView tvRefundNick;
    private EditText etMemory;
    private Button bnSuccess;
    /**
     * Full paid amount from the opener. It is both the upper limit checked in onClick and the text
     * filled in by toAllMemoryRefund.
     */
    private String allMemory;
    private String nick;
    private String id;
    private String memory;
    private Presenter presenter;
    /**
     * Simple class name of the opening screen. It chooses which screen is refreshed after a
     * successful refund.
     */
    private String type;
    /**
     * Request code passed with each refund call.
     */
    private int refundType=0;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_refund, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("退款");
        tvRefundNick = (TextView) findViewById(R.id.tv_refund_nick);
        etMemory = (EditText) findViewById(R.id.et_memory);
        bnSuccess = (Button) findViewById(R.id.bn_success);

        // Without the bundle, the name, id, amount and opener type all stay null.
        Bundle b = getIntent().getBundleExtra("refund");
        if (b != null) {
            allMemory = b.getString("recevice_memory");
            nick = b.getString("from_key");
            id = b.getString("seller_id");
            type = b.getString("dialog_type");
            tvRefundNick.setText("你要给 " + nick + " 退款");
        }
        presenter = new PresenterImpl(this);
        bnSuccess.setOnClickListener(this);
        etMemory.addTextChangedListener(this);
    }

    public void toAllMemoryRefund(View v) {
        etMemory.setText(allMemory);
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        // The int parameter shadows the field, so the opener name is read below as this.type.
        VerificationBean verificationBean = GsonUtils.getGsonBean(receiveContent, VerificationBean.class);
        // A scode of -3 opens the login dialog instead of the toast, and nothing is refreshed or
        // closed.
        if (verificationBean.getScode() == -3) {
            ToLoginlDialog.getInstanceVerfication(verificationBean.getMsg(), "1").show(getSupportFragmentManager(), "login");
        } else {
            Toast.makeText(mContext, verificationBean.getMsg(), Toast.LENGTH_SHORT).show();
            // Only on success is another screen refreshed and this one finished. A failure keeps
            // the form open after the toast.
            if (verificationBean.isSuccess()) {
                if(this.type.equals("AllBusinessActivity")) {
                    Activity activity = ActivityManager.getInstance().getActivity("com.garvonor.merchant.fywl.ui.activities.AllBusinessActivity");
                    if(activity!=null)
                        ((AllBusinessActivity)activity).refresh();
                } else if(this.type.equals("BusinessRecordActivity")){
                    Activity activity = ActivityManager.getInstance().getActivity("com.garvonor.merchant.fywl.ui.activities.AllBusinessActivity");
                    if(activity!=null)
                        ((AllBusinessActivity)activity).refresh();
                } else {
                    // Any other caller is the screen of that name, whose list is reloaded.
                    Activity activity = ActivityManager.getInstance().getActivity("com.garvonor.merchant.fywl.ui.activities." + this.type);
                    if(activity!=null)
                        ((SwipeRefreshLayout.OnRefreshListener)activity).onRefresh();
                }
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_success:
                memory = etMemory.getText().toString();
                if (memory == null || memory.length() == 0) {
                    Toast.makeText(mContext, "请输入退款金额", Toast.LENGTH_SHORT).show();
                } else {
                    // Amounts are compared as doubles. With 50.00 paid, 50 passes and 50.01 is
                    // rejected. Passing amounts go to a confirmation dialog, not straight to the
                    // server.
                    if (Double.parseDouble(memory) > Double.parseDouble(allMemory)) {
                        Toast.makeText(mContext, "退款金额必须小于等于消费金额", Toast.LENGTH_SHORT).show();
                    } else {
                        RefundMemoryDialog.getInstanceVerfication("您将要退款" + memory + "元给", nick).show(getSupportFragmentManager(), "refund");
                    }
                }
                break;
        }
    }

    /**
     * Sends the amount saved by the last accepted tap on the confirm button, not the text the
     * field holds now.
     */
    public void reuqestRefund() {
        presenter.refundMemory(refundType,getRefundOptions(memory));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The confirm button is enabled only while the field has text.
        if (s.length() > 0) {
            bnSuccess.setEnabled(true);
        } else {
            bnSuccess.setEnabled(false);
        }
        if (s.toString().contains(".")) {
            // Keeps at most two decimals. For 12.345 the dot is at index 2 and 6 - 1 - 2 = 3
            // digits follow, so the text is cut to 12.34 and the cursor moves to the end. setText
            // calls this watcher again with the shorter text.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                etMemory.setText(s);
                etMemory.setSelection(s.length());
            }
        }
        // Text that is only "." becomes "0.", with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            etMemory.setText(s);
            etMemory.setSelection(2);
        }

        // A leading zero may only be followed by a dot. For example, 05 becomes 0, while 0.5 is
        // kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                etMemory.setText(s.subSequence(0, 1));
                etMemory.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Carries the record id from the bundle, the amount as typed and the session id.
     */
    public Map<String, String> getRefundOptions(String memory) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("money", memory);
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }
}
