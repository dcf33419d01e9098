/*
 * Registration screen that follows phone verification. It takes the phone number, verification
 * code and dialog type from the "newMarchant" bundle, and collects an account name, the password
 * twice, an optional recommend code and agreement consent. At creation it requests the agreement
 * page; the reply fills result, which a tap on the agreement text opens. Three text watchers keep
 * one flag per field, and the Done button is enabled only while all three fields are non-empty.
 * toSuccess checks the input and submits it. onReceiveDataFromNetSuccess tells the registration
 * reply from the page reply by type and, on success, forwards user id, phone and password to the
 * next step.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.PageBean;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.Validator;

import java.util.HashMap;
import java.util.Map;

public class SettingAccountPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText etAccount;
    private EditText etPwd;
    private EditText etRePwd;
    private ImageView ivPwdEye;
    private ImageView ivRePwdEye;
    private Button bnSuccess;
    /**
     * The watchers set these flags. The Done button changes state only when a watcher fires, so
     * until the first keystroke its state comes from the layout.
     */
    private boolean accountState = false;
    private boolean pwdState = false;
    private boolean rePwdState = false;
    private String phone;
    private String vCode;
    /**
     * Request type for registration (0). It must differ from staticPageType (2) because replies
     * are routed by comparing against both.
     */
    private int registerMarchantState = 0;
    private FrameLayout flPwdEye;
    private FrameLayout flPwdClear;
    private FrameLayout flRePwdEye;
    private int    staticPageType=2;
    private Presenter presenter;
    private TextView tvAgreement;
    private String type;
    /**
     * Agreement content; it stays null until the page request returns success.
     */
    private String result;
    private CheckBox cbAgreement;
    private EditText etRecommendCode;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_set_account, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("注册");
       setTitleBackground(R.color.color_03a9f4);
        // Without this bundle, phone, vCode and type stay null and go into the registration map as
        // null values.
        Bundle b = getIntent().getBundleExtra("newMarchant");
        if (b != null) {
            phone = b.getString("phone_num");
            vCode = b.getString("vcode");
            type = b.getString("dialog_type");
        }
        presenter = new PresenterImpl(this);
        cbAgreement = (CheckBox) findViewById(R.id.check);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        String agremment = "已阅读并同意<font color='#03A9F4'><u>星辰科技协议</u></font>";
        tvAgreement.setText(Html.fromHtml(agremment));
        etRecommendCode=(EditText)findViewById(R.id.et_recommend_code);
        bnSuccess = (Button) findViewById(R.id.bn_success);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRePwd = (EditText) findViewById(R.id.et_re_pwd);
        flPwdEye = (FrameLayout) findViewById(R.id.fl_see);
        flPwdClear = (FrameLayout) findViewById(R.id.fl_clear_pwd);
        ivPwdEye = (ImageView) findViewById(R.id.iv_eye);
        flRePwdEye = (FrameLayout) findViewById(R.id.fl_re_see);
        ivRePwdEye = (ImageView) findViewById(R.id.iv_re_eye);
        etPwd.addTextChangedListener(new PwdTextWatcher());
        etRePwd.addTextChangedListener(new RePwdtTextWatcher());
        etAccount.addTextChangedListener(new AccoutWatcher());
        flPwdEye.setOnClickListener(this);
        flRePwdEye.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        // The request is asynchronous, so result may still be null when the user first taps the
        // agreement.
        presenter.getStaticPage(staticPageType,getPageOptions());

    }
    public Map<String,String> getPageOptions(){
        Map<String,String> maps =new HashMap<>();
        maps.put("type","1");
        return maps;
    }

    /**
     * Uses the clicked view's tag as the current visibility state. The tag must be set before the
     * first click because it is read with toString(), and Boolean.valueOf treats any string other
     * than "true" as false. For example, tag "true" leads to masking the text, setting the tag to
     * false and showing the non_see icon.
     */
    public void changePwdState(View v, ImageView ivEye, EditText pwd) {
        if (Boolean.valueOf(v.getTag().toString())) {
            v.setTag(false);
            ivEye.setImageResource(R.mipmap.non_see);
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = pwd.getText();
            // Puts the cursor back at the end of the text after the input type is switched.
            Selection.setSelection(etable, etable.length());
        } else {
            v.setTag(true);
            ivEye.setImageResource(R.mipmap.see);
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = pwd.getText();
            Selection.setSelection(etable, etable.length());
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //密码可见或不可见
            case R.id.fl_see:
                changePwdState(v, ivPwdEye, etPwd);
                break;
            case R.id.fl_re_see:
                changePwdState(v, ivRePwdEye, etRePwd);
                break;
            case R.id.tv_agreement:
                // Reached when the page reply has not arrived or was not successful.
                if(result==null){
                    Toast.makeText(mContext,"当前没有协议内容",Toast.LENGTH_SHORT).show();
                }else{
                    Bundle b = new Bundle();
                    b.putString("result", result);
                    goToOtherActivity(AgremmentActivity.class, "agremment", b);
                }

                break;
        }
    }

    /**
     * 清除密码
     *
     * @param v
     */
    public void toClearPwd(View v) {
        // Emptying the field fires PwdTextWatcher, which clears pwdState, hides the clear button
        // and disables Done.
        etPwd.setText("");
    }



    /**
     * Built at submit time from the current fields. recommend_id may be an empty string, and
     * user_type is always "2".
     */
    public  Map<String,String> getRegsiterOptions(){
        Map<String,String> maps=new HashMap<>();
        maps.put("code",vCode);
        maps.put("password",etPwd.getText().toString());
        maps.put("phone",phone);
        maps.put("user_name",etAccount.getText().toString());
        maps.put("user_type","2");
        maps.put("recommend_id",etRecommendCode.getText().toString());
        maps.put("type",type);
        return maps;
    }

    /**
     * 完成点击
     *
     * @param v
     */
    public void toSuccess(View v) {
        String account = etAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        String rePwd = etRePwd.getText().toString();
        // The rules run in order, and only the first failing rule shows its toast. For example,
        // "abc12" has 5 characters and stops here before any Validator check runs.
        if (account.length() < 6) {
            Toast.makeText(mContext, "账号的长度不能低于6位", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isAccountFirst(account)) {
            Toast.makeText(mContext, "账号允许包含汉字、英文大小写和数字和下划线", Toast.LENGTH_SHORT).show();
        } else if (Validator.isAccountSecond(account)) {
            Toast.makeText(mContext, "账号不允许是纯数字", Toast.LENGTH_SHORT).show();
        } else if (Validator.isAccountThree(account)) {
            Toast.makeText(mContext, "账号不能以下划线开头或结尾", Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6) {
            Toast.makeText(mContext, "密码的长度不能低于6位", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(rePwd)) {
            Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else if(cbAgreement.isChecked()==false){
            Toast.makeText(mContext,"注册需勾选阅读并同意星辰科技协议",Toast.LENGTH_SHORT).show();
        } else {
            // The progress indicator is hidden again at the start of onReceiveDataFromNetSuccess.
            showProgress(true);
            presenter.registerMarchant(registerMarchantState, getRegsiterOptions());
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Hidden for every successful reply, including the agreement page reply.
        showProgress(false);
        if (registerMarchantState == type) {
            VerificationBean vBean = GsonUtils.getGsonBean(receiveContent, VerificationBean.class);
            // The server message is shown whether registration succeeded or not.
            Toast.makeText(mContext, vBean.getMsg(), Toast.LENGTH_SHORT).show();
            if (vBean.isSuccess()) {
                Bundle b = new Bundle();
                b.putString("user_id", vBean.getUser_id());
                b.putString("dialog_type", this.type);
                b.putString("phone_num", phone);
                // The password is read from the field when the reply arrives, so an edit made
                // while waiting would be the one passed on.
                b.putString("pwd", etPwd.getText().toString());
                goToOtherActivity(CommintMarchantInfoActivity.class, "setaccount", b);
            }
        }
        // The types 0 and 2 differ, so at most one of these two branches handles a reply.
        if(type==staticPageType){
            PageBean page=GsonUtils.getGsonBean(receiveContent,PageBean.class);
            if(page.isSuccess()){
                // getStaticPage() is used directly once the reply reports success.
                result=page.getStaticPage().getContent();

            }
        }

    }

    /**
     * Each watcher updates only its own flag and then recomputes the combined state, so the order
     * in which the fields are filled does not matter.
     */
    private class RePwdtTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty confirmation field clears the flag and disables Done.
            if (s.length() <= 0) {
                rePwdState = false;
            } else {
                rePwdState = true;
            }
            if (accountState && pwdState && rePwdState) {
                bnSuccess.setEnabled(true);

            } else {

                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown only while the password field has text.
            if (s.length() <= 0) {
                pwdState = false;
                flPwdClear.setVisibility(View.GONE);
            } else {
                pwdState = true;
                flPwdClear.setVisibility(View.VISIBLE);
            }
            if (accountState && pwdState && rePwdState) {
                bnSuccess.setEnabled(true);

            } else {

                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class AccoutWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text counts here; length and character rules are checked only in
            // toSuccess.
            if (s.length() > 0) {
                accountState = true;
            } else {
                accountState = false;
            }
            if (accountState && pwdState && rePwdState) {
                bnSuccess.setEnabled(true);

            } else {

                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
