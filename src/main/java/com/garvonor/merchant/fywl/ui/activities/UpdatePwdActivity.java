/*
 * Lets a signed-in user change the login password by entering the old password, a new one and the
 * new one again. Three TextWatchers each keep one flag saying whether their field is non-empty.
 * After every edit, each watcher works out from all three flags whether the submit button is
 * enabled, so the button is enabled only while every field has text. The length and match checks
 * run only on submit, in toSuccess, which then sends the old and new passwords with the session id
 * through the presenter. On success the new password is saved under "login_pwd_key", the key
 * WelcomeActivity reads for automatic login, and the screen closes.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout flOrignalClear;
    private FrameLayout flOrignalEye;
    private ImageView ivOrignalPwd;
    private EditText etRecommendCode;
    private FrameLayout flPwdEye;
    private FrameLayout flPwdClear;
    private ImageView ivPwdEye;
    private FrameLayout flRePwdEye;
    private ImageView ivRePwdEye;
    private Button bnSuccess;
    private EditText etOrignalpwd;
    private EditText etPwd;
    private EditText etRePwd;
    private boolean orignalPwdState = false;//原密码是否合法
    private boolean pwdState = false;//密码是否合法
    private boolean rePwdState = false;//再次密码是否合法
    private String phone;//手机号
    private String vCode;//验证码
    private String type;
    private Presenter presenter;
    private int updateLoginPwdType = 0;//修改登录密码接口类型

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_update_pwd, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改登录密码");
        setTitleBackground(R.color.colorAccent);
        presenter = new PresenterImpl(this);
        flOrignalClear = (FrameLayout) findViewById(R.id.fl_clear_original_pwd);
        flOrignalEye = (FrameLayout) findViewById(R.id.fl_original_see);
        ivOrignalPwd = (ImageView) findViewById(R.id.iv__original_eye);
        etRecommendCode = (EditText) findViewById(R.id.et_recommend_code);
        bnSuccess = (Button) findViewById(R.id.bn_success);
        etOrignalpwd = (EditText) findViewById(R.id.et_original_pwd);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRePwd = (EditText) findViewById(R.id.et_re_pwd);
        flPwdEye = (FrameLayout) findViewById(R.id.fl_see);
        flPwdClear = (FrameLayout) findViewById(R.id.fl_clear_pwd);
        ivPwdEye = (ImageView) findViewById(R.id.iv_eye);
        flRePwdEye = (FrameLayout) findViewById(R.id.fl_re_see);
        ivRePwdEye = (ImageView) findViewById(R.id.iv_re_eye);
        // The watchers are attached only after every view is found, because each one changes the
        // clear and eye buttons and bnSuccess.
        etPwd.addTextChangedListener(new PwdTextWatcher());
        etRePwd.addTextChangedListener(new RePwdtTextWatcher());
        etOrignalpwd.addTextChangedListener(new OrignalPwdWatcher());
        flOrignalEye.setOnClickListener(this);
        flPwdEye.setOnClickListener(this);
        flRePwdEye.setOnClickListener(this);
    }

    /**
     * 改变密码状态夹住
     */
    public void changePwdState(View v, ImageView ivEye, EditText pwd) {
        // Example: a tag of "true" means the text is visible, so this branch masks it and stores
        // false. The next tap takes the else branch and shows it again.
        if (Boolean.valueOf(v.getTag().toString())) {//值为true的时候
            v.setTag(false);
            ivEye.setImageResource(R.mipmap.non_see);
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = pwd.getText();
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
        // Each eye container is paired with its own icon and field; other ids do nothing.
        switch (v.getId()) {
            case R.id.fl_see:
                changePwdState(v, ivPwdEye, etPwd);
                break;
            case R.id.fl_re_see:
                changePwdState(v, ivRePwdEye, etRePwd);
                break;
            case R.id.fl_original_see:
                changePwdState(v, ivOrignalPwd, etOrignalpwd);
                break;

            default:
                break;
        }
    }

    /**
     * 清除密码
     *
     * @param v
     */
    public void toClearPwd(View v) {
        // Clearing fires PwdTextWatcher with empty text, which hides the clear and eye buttons and
        // disables submit.
        etPwd.setText("");
    }

    public void toClearOrignalPwd(View v) {
        // Has the same effect through OrignalPwdWatcher, for the old password field.
        etOrignalpwd.setText("");
    }

    /**
     * 获取修改登录密码参数
     *
     * @return
     */
    public Map<String, String> getUpdatePwdOptions(String orignalPwd, String pwd, String rePwd) {
        // Only the old password, the new password and the session id are sent; the repeated
        // password is compared locally in toSuccess.
        Map<String, String> maps = new HashMap<>();
        maps.put("oldPassword", orignalPwd);
        maps.put("password", pwd);
        maps.put("sessionId",VariableValue.loginBean.getSessionId());

        return maps;
    }

    public void toSuccess(View v) {
        String etOrgnal = etOrignalpwd.getText().toString();
        String pwd = etPwd.getText().toString();
        String rePwd = etRePwd.getText().toString();
        // The checks run in order and report only the first failure, so a 5-character old password
        // is reported even when the new ones also differ. The old and new passwords need at least
        // 6 characters; the repeat only has to equal the new one.
        if (etOrgnal.length() < 6) {
            Toast.makeText(mContext, "原登录密码长度不能低于6位", Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6) {
            Toast.makeText(mContext, "密码的长度不能低于6位", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(rePwd)) {
            Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(true);
            // updateLoginPwdType (0) is the request type; the response handler does not check it.
            presenter.updateLoginPwd(updateLoginPwdType, getUpdatePwdOptions(etOrgnal, pwd, rePwd));
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        showProgress(false);
        VerificationBean verificationBean = GsonUtils.getGsonBean(receiveContent, VerificationBean.class);
        // An scode of -3 opens the login dialog instead of showing the result toast.
        if (verificationBean.getScode() == -3) {
            ToLoginlDialog.getInstanceVerfication(verificationBean.getMsg(), "1").show(getSupportFragmentManager(), "login");
        } else {
            if (verificationBean.isSuccess()) {
                Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
                // etPwd is read again when the response arrives; this saved value is what the
                // welcome screen later sends for automatic login.
                PreferenceUtils.setPrefString(mContext, "login_pwd_key", etPwd.getText().toString());
                finish();
            } else {
                Toast.makeText(this, verificationBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    /**
     * TextWatcher内部类
     */
    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field hides both the clear and eye buttons; any text shows them.
            if (s.length() <= 0) {
                pwdState = false;
                flPwdClear.setVisibility(View.GONE);
                flPwdEye.setVisibility(View.GONE);
            } else {
                pwdState = true;
                flPwdClear.setVisibility(View.VISIBLE);
                flPwdEye.setVisibility(View.VISIBLE);
            }
            // The same three-flag rule runs in every watcher, so an edit in any field leaves the
            // button state matching all three fields.
            if (orignalPwdState && pwdState && rePwdState) {
                bnSuccess.setEnabled(true);
            } else {
                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * TextWatcher内部类
     */
    private class RePwdtTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The repeat field has only an eye button, so only its visibility changes.
            if (s.length() <= 0) {
                rePwdState = false;
                flRePwdEye.setVisibility(View.GONE);
            } else {
                rePwdState = true;
                flRePwdEye.setVisibility(View.VISIBLE);
            }
            if (orignalPwdState && pwdState && rePwdState) {
                bnSuccess.setEnabled(true);
            } else {
                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Orignal详细内部类
     */
    private class OrignalPwdWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors PwdTextWatcher with the test inverted: text present sets the flag and shows
            // both buttons.
            if (s.length() > 0) {
                orignalPwdState = true;
                flOrignalEye.setVisibility(View.VISIBLE);
                flOrignalClear.setVisibility(View.VISIBLE);
            } else {
                orignalPwdState = false;
                flOrignalEye.setVisibility(View.GONE);
                flOrignalClear.setVisibility(View.GONE);
            }
            if (orignalPwdState && pwdState && rePwdState) {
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
