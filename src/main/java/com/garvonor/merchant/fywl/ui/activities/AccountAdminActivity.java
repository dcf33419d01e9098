/*
 * Shows the logged-in account and offers two actions: change the password or log out. Logging out
 * sends exitOut through the presenter with the current session id. The reply arrives in
 * onReceiveDataFromNetSuccess, which shows the server message. On success it also clears the
 * in-memory login state and the saved login preferences, then opens LoginActivity.
 * VariableValue.loginBean must already be set before this screen starts.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

/**
 * 账号管理
 * */
public class AccountAdminActivity extends BaseActivity {

    private TextView tvAccount;
    /**
     * Never changed here, so every exitOut call passes 0 as its first argument.
     */
    private int exitState=0;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_account_admin, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("账号管理");
        setTitleBackground(R.color.colorAccent);
        presenter=new PresenterImpl(this);
        tvAccount = findViewById(R.id.tv_account);
        // Throws if no login has populated VariableValue.loginBean.
        tvAccount.setText(VariableValue.loginBean.getAccount());
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Every successful reply is treated as the logout reply; the type argument is not checked.
        VerificationBean verificationBean=GsonUtils.getGsonBean(receiveContent,VerificationBean.class);
        Toast.makeText(mContext,verificationBean.getMsg(),Toast.LENGTH_SHORT).show();
        if(verificationBean.isSuccess()){
            // 清除账号等信息
            VariableValue.clearVariable();
            // The stored account, password key and gesture code are blanked, gesture is set to "2"
            // and is_login to false, so no saved login is left behind.
            PreferenceUtils.setPrefString(mContext,"login_account","");
            PreferenceUtils.setPrefString(mContext,"login_pwd_key","");
            PreferenceUtils.setPrefString(mContext, "is_open_gesture", "2");
            PreferenceUtils.setPrefString(mContext, "guster_code", "");
            PreferenceUtils.setPrefBoolean(mContext, "is_login", false);
            goToOtherActivity(LoginActivity.class);
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();


    }

    /**
     * 修改登录密码
     * */
    public void toUpdatePwd(View v)
    {
        goToOtherActivity(UpdatePwdActivity.class);
    }

    /**
     * 退出账号
     * */
    public void toExit(View v)
    {
        // The session id is read at tap time, so it reflects the current login.
        presenter.exitOut(exitState,VariableValue.loginBean.getSessionId());
    }
}
