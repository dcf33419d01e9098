/*
 * Collects an account name and a phone number for the points platform and saves them on the
 * server. One TextWatcher serves both fields: it works out which field changed and shows that
 * field's clear icon while it has text. It enables the save button only when both fields are
 * filled. Saving checks the phone format, sends both values with the session id, and on success
 * posts a delayed message. handleMessage then closes the screen and copies the entered values into
 * VariableValue.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.ScorePlatformInfoBean;
import com.garvonor.merchant.fywl.dialog.ScorePlatformInfoDialog;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.Validator;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class ScorePlatformInfoActivity extends BaseActivity implements View.OnTouchListener, TextWatcher, Handler.Callback, View.OnClickListener {
    private ScorePlatformInfoDialog scorePlatformInfoDialog;

    /**
     * Bound to this activity's callback, so handleMessage runs after the delayed message posted on
     * a successful save.
     */
    private Handler handler;
    private EditText edt_account;
    private EditText edt_phone;
    /**
     * 0 is the account field, 1 the phone field; set on touch, and on each text change to the
     * field whose text changed.
     */
    private int editTextType;
    private TextView tv_user_name;
    /**
     * Set while the account field has text. Together with isInputPhone it decides whether saving
     * is allowed.
     */
    private boolean isInputNickName;
    private boolean isInputPhone;
    private Button btn_save;
    private ImageView iv_delete_account;
    private ImageView iv_delete_phone;

    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_score_platform, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("积分平台信息");
        handler = new Handler(this);
        scorePlatformInfoDialog = new ScorePlatformInfoDialog();
        presenter = new PresenterImpl(this);

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // The account is shown in the default color, followed by a greeting in dark grey set
        // through an HTML font tag.
        tv_user_name.setText(Html.fromHtml(VariableValue.loginBean.getAccount() + "<font color='#212121'> " + "您好!" + "</font>"));

        btn_save = (Button) findViewById(R.id.btn_save);
        // Starts disabled because both fields start empty. afterTextChanged updates it on each
        // edit.
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(this);

        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_account.addTextChangedListener(this);
        // Both fields share this activity as their text watcher and touch listener.
        edt_account.setOnTouchListener(this);

        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_phone.addTextChangedListener(this);
        edt_phone.setOnTouchListener(this);

        iv_delete_account = (ImageView) findViewById(R.id.iv_delete_account);
        iv_delete_account.setOnClickListener(this);

        iv_delete_phone = (ImageView) findViewById(R.id.iv_delete_phone);
        iv_delete_phone.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is shared, so the field is told by the text that changed: typing after the
        // keyboard's next action and the clear buttons update their own field.
        editTextType = s == edt_account.getText() ? 0 : 1;
        switch (editTextType) {
            case 0:
                // An empty field hides its clear icon and clears its flag, which also disables
                // saving below.
                if (s.length() > 0) {
                    isInputNickName = true;
                    iv_delete_account.setVisibility(View.VISIBLE);
                } else {
                    isInputNickName = false;
                    iv_delete_account.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (s.length() > 0) {
                    isInputPhone = true;
                    iv_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    isInputPhone = false;
                    iv_delete_phone.setVisibility(View.GONE);
                }
                break;
        }

        // Color and enabled state change together: blue with white text when both fields have
        // text, greys otherwise.
        if (isInputNickName && isInputPhone) {
            btn_save.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_save.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_save.setEnabled(true);
        } else {
            btn_save.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_save.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_save.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_account:
                // Setting empty text goes through the watcher, which hides this icon and disables
                // the save button.
                edt_account.setText("");
                break;
            case R.id.iv_delete_phone:
                edt_phone.setText("");
                break;
            case R.id.btn_save:
                String account = edt_account.getText().toString();
                String phone = edt_phone.getText().toString();
                // Only the phone is validated here; the account is sent as typed. An invalid
                // number stops before any request is made.
                boolean t = Validator.isMobile(phone);
                System.out.println(t);
                if (!t) {
                    Toast.makeText(mContext, "手机号格式错误", Toast.LENGTH_SHORT).show();
                    break;
                }
                showProgress(true);
                // Request code 0. The progress indicator is hidden again in the reply handler.
                presenter.setScorePlatform(0, getSetPlatFormParams(account, phone));
                break;
        }
    }
    //设置积分平台

    private Map<String, String> getSetPlatFormParams(String name, String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("platformToken", phoneNumber);
        params.put("platformUserName", name);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_account:
                editTextType = 0;
                break;
            case R.id.edt_phone:
                editTextType = 1;
                break;
        }
        // Returning false lets the field handle the touch as usual. This listener only records
        // which field was touched.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void toBack(View v) {
        super.toBack(v);
    }


    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        ScorePlatformInfoBean scorePlatformInfoBean = GsonUtils.getGsonBean(receiveContent, ScorePlatformInfoBean.class);
        // A scode of -3 opens the login dialog. Other failures show the server message and keep
        // the form open.
        if(scorePlatformInfoBean.getScode() == -3) {
            ToLoginlDialog.getInstanceVerfication(scorePlatformInfoBean.getMsg(), "1").show(getSupportFragmentManager(), "login");
        } else {
            if (scorePlatformInfoBean.isSuccess()) {
                showProgress(false);
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                Message msg = Message.obtain();
                // An empty message whose only job is to run handleMessage one second after the
                // success toast.
                handler.sendMessageDelayed(msg, 1000);
            } else {
                Toast.makeText(mContext, scorePlatformInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // finish only schedules the close, so the fields can still be read after it. Their values
        // become the stored platform name and phone.
        finish();
        VariableValue.integralPlatfromName = edt_account.getText().toString();
        VariableValue.integralPlatfromPhone = edt_phone.getText().toString();
        return false;
    }
}
