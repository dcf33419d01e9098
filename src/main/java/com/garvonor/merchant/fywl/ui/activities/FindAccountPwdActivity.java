/*
 * Lets a user set a new password after account recovery. The intent's "findAccount" bundle
 * supplies the user id and nickname. Two password fields are watched so the commit button is
 * enabled only while both are non-empty, and each field has an eye toggle that switches between
 * hidden and visible text. toCommit checks length and equality before asking the presenter to
 * update the password. The server reply either sends the user to login or shows the server's
 * message.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class FindAccountPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvNick;
    private EditText etPwd;
    private EditText etRePwd;
    private Button bnCommit;
    private FrameLayout flPwdClear;
    private FrameLayout flPwdEye;
    private ImageView ivPwdEye;
    private FrameLayout flRePwdEye;
    private ImageView ivRePwdEye;
    private String phone;
    private String nick;
    private String vCode;
    private String id;
    private Presenter presenter;
    /**
     * pwdState and rePwdState record whether each field is non-empty; both watchers read both
     * flags to set the commit button.
     */
    private boolean pwdState = false;
    private boolean rePwdState = false;
    /**
     * Request type passed to the presenter with the password update.
     */
    private int updatePwdState = 0;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_find_account, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改密码");
        setTitleBackground(R.color.color_03a9f4);
        presenter = new PresenterImpl(this);
        Bundle b = getIntent().getBundleExtra("findAccount");
        if (b != null) {
            phone = b.getString("phone_num");
            vCode = b.getString("vcode");
            id = b.getString("user_id");
            nick = b.getString("nick");
        }
        tvNick = findViewById(R.id.tv_account);
        if (nick != null)
            tvNick.setText(nick);
        bnCommit = findViewById(R.id.bn_commit);
        etPwd = findViewById(R.id.et_pwd);
        etRePwd = findViewById(R.id.et_re_pwd);
        flPwdEye = findViewById(R.id.fl_see);
        flPwdClear = findViewById(R.id.fl_clear_pwd);
        ivPwdEye = findViewById(R.id.iv_eye);
        flRePwdEye = findViewById(R.id.fl_re_see);
        ivRePwdEye = findViewById(R.id.iv_re_eye);
        etPwd.addTextChangedListener(new PwdTextWatcher());
        etRePwd.addTextChangedListener(new RePwdtTextWatcher());
        flPwdEye.setOnClickListener(this);
        flRePwdEye.setOnClickListener(this);
    }

    /**
     * Uses the clicked view's tag as the visible flag. A tag whose text is "true" means the
     * password is currently visible and switches it to hidden; anything else switches it to
     * visible. The tag must be non-null before the first click, because toString is called on it.
     */
    public void changePwdState(View v,ImageView ivEye,EditText pwd){
        if (Boolean.valueOf(v.getTag().toString())) {
            v.setTag(false);
            ivEye.setImageResource(R.mipmap.non_see);
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置为密码隐藏样式
            Editable etable = pwd.getText();// 获取当前输入框的内容
            // Changing the input type can move the cursor, so it is put back after the last
            // character.
            Selection.setSelection(etable, etable.length());//把光标设置到当前文字的末尾
        } else {
            v.setTag(true);
            ivEye.setImageResource(R.mipmap.see);
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置为密码可见样式
            Editable etable = pwd.getText();// 获取当前输入框的内容
            Selection.setSelection(etable, etable.length());//把光标设置到当前文字的末尾
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_see:  //点击查看密码
                changePwdState(v,ivPwdEye,etPwd);
                break;
            case R.id.fl_re_see:  //点击查看密码
                changePwdState(v,ivRePwdEye,etRePwd);
                break;
        }
    }

    /**
     * Empties only the first password field; its watcher then hides the clear and eye buttons and
     * disables commit.
     */
    public void toClearPwd(View v) {
        etPwd.setText("");
    }

    //  id:找回密码用户的id
    //  password:密码

    public Map<String, String> getUpdateOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("password", etPwd.getText().toString());
        return maps;
    }

    public void toCommit(View v) {
        String pwd = etPwd.getText().toString();
        String rePwd = etRePwd.getText().toString();
        // Checks run in order. Fewer than 6 characters is rejected first, so "abc12" shows the
        // length message even if both fields match; only then is equality tested.
        if (pwd != null && pwd.length() < 6) {
            Toast.makeText(mContext, "密码的长度不能低于6位", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(rePwd)) {
            Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            presenter.updatePwd(updatePwdState, getUpdateOptions());
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        Log.d("result", "result:" + receiveContent);
        // Every reply is parsed as a VerificationBean whatever its type. On success the login
        // screen opens; otherwise the server's msg is shown as a toast.
        VerificationBean vBean = GsonUtils.getGsonBean(receiveContent, VerificationBean.class);
        if (vBean.isSuccess()) {
            Toast.makeText(mContext, "找回密码成功!", Toast.LENGTH_SHORT).show();
            goToOtherActivity(LoginActivity.class);
        } else {
            Toast.makeText(mContext, vBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty first field hides both its clear and eye buttons; typing shows them again.
            if (s.length() <= 0) {
                pwdState = false;
                flPwdClear.setVisibility(View.GONE);
                flPwdEye.setVisibility(View.GONE);
            } else {
                pwdState = true;
                flPwdClear.setVisibility(View.VISIBLE);
                flPwdEye.setVisibility(View.VISIBLE);
            }
            // The button follows both flags. Text in this field alone leaves it disabled until the
            // confirmation field also has text.
            if (pwdState && rePwdState)
                bnCommit.setEnabled(true);
            else
                bnCommit.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class RePwdtTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The confirmation field has no clear button, so only its eye button is toggled.
            if (s.length() <= 0) {
                rePwdState = false;
                flRePwdEye.setVisibility(View.GONE);
            } else {
                rePwdState = true;
                flRePwdEye.setVisibility(View.VISIBLE);
            }
            if (pwdState && rePwdState)
                bnCommit.setEnabled(true);
            else
                bnCommit.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
