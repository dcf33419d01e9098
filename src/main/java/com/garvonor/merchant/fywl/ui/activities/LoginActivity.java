/*
 * Signs a merchant in with an account and a password, and links to registration and password
 * recovery, which both open NewMarchantEnterActivity and differ only in the "activity_state"
 * value. Two text watchers track whether each field is non-empty and enable the login button only
 * when both are. On click the password must have at least 6 characters; getLoginParams then builds
 * the request and chooses login_type by whether the account is a mobile number. A successful reply
 * fills the shared VariableValue session fields and preferences and opens MainActivity, and the
 * reply message is toasted whether or not the login succeeded.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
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

import cn.jpush.android.api.JPushInterface;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.LoginBean;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.Validator;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLogo;//logo

    private EditText etAccount;//账号

    private EditText etPwd;//密码

    private Button bnLogin;//登录

    /**
     * Passed unchanged as the request type to presenter.login; nothing here changes it from 0.
     */
    private int loginType =0;

    private FrameLayout flClearAccount;//清理账号框

    private FrameLayout flEye;

    private ImageView ivEye;

    /**
     * Set only by the two text watchers; the login button is enabled only while both isAccount and
     * isPwd are true.
     */
    private boolean isAccount = false;

    private boolean isPwd = false;

    private Presenter presenter;


    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_login, null);
    }

    @Override
    protected void initContentView() {
        hideTitieBar();
        // The push registration id is fetched only when none is cached; it can still be null or
        // empty, and the login click handles that before sending.
        if(VariableValue.deviceToken == null) {
            VariableValue.deviceToken = JPushInterface.getRegistrationID(mContext);
        }

        presenter = new PresenterImpl(this);


        ivLogo = (ImageView) findViewById(R.id.iv_logo) ;
        bnLogin = (Button) findViewById(R.id.bn_login);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        flClearAccount = (FrameLayout) findViewById(R.id.fl_clear_account);
        flEye = (FrameLayout) findViewById(R.id.fl_see);
        ivEye = (ImageView) findViewById(R.id.iv_eye);

        // All three clicks go to the single onClick switch below.
        flClearAccount.setOnClickListener(this);
        flEye.setOnClickListener(this);
        bnLogin.setOnClickListener(this);

        etAccount.addTextChangedListener(new AccountTextWatcher());//账号框的监听事件
        etPwd.addTextChangedListener(new PwdTextWatcher());//密码框的监听事件

    }

    /**
     * 新商家入驻 商家找回密码 都写在这个类里面
     * @param v
     */
    public void toNewMarchantEnter(View v){
        Bundle b=new Bundle();
        b.putString("activity_state","marchant_enter");
        // NewMarchantEnterActivity reads "activity_state" to choose its mode: "marchant_enter"
        // here, "find_pwd" in toForgetPwd.
        goToOtherActivity(NewMarchantEnterActivity.class,"activity_state",b);

    }

    /**
     *获取登陆参数
     * @param userName  账号
     * @return
     */
    private Map<String,String> getLoginParams(String userName){
        Map<String,String> maps = new HashMap<String,String>();
        maps.put("device_token", VariableValue.deviceToken);
        final int deviceType = 2;//1苹果；2安卓；

        maps.put("deviceType", deviceType + "");//1苹果；2安卓；

        // If Validator accepts the account as a mobile number, login_type is "2", otherwise "1";
        // the same value is also saved to preferences under "login_type".
        if(Validator.isMobile(userName)){//判断是不是手机号
            maps.put("login_type","2");
            PreferenceUtils.setPrefString(mContext,"login_type","2");
        }else {//用户名登陆
            maps.put("login_type","1");
            PreferenceUtils.setPrefString(mContext,"login_type","1");
        }

        // The password is read straight from the field, not passed in like the user name.
        maps.put("password", etPwd.getText().toString());

        maps.put("user_name",userName);

        maps.put("user_type","2");

        return  maps;


    }



    /**
     * 商家找回密码
     * @param v
     */
    public void toForgetPwd(View v){
        Bundle b=new Bundle();
        b.putString("activity_state","find_pwd");
        goToOtherActivity(NewMarchantEnterActivity.class,"activity_state",b);

    }

    /**
     * 改变密码状态
     * @param v
     */
    public void changePwdState(View v){
        // The view's tag holds the current visibility. Boolean.valueOf gives true only for the
        // text "true" (any case), so the first click makes the password visible unless the tag
        // already says true; a null tag throws here.
        if(Boolean.valueOf(v.getTag().toString())) {//如果已经选中了

            v.setTag(false);

            ivEye.setImageResource(R.mipmap.non_see);//设置图片为non_see

            // Both branches put the cursor back at the end after changing the input type, so
            // typing continues at the end of the text.
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置密码不可见

            Editable etable = etPwd.getText();
            // 光标移动到末尾
            Selection.setSelection(etable, etable.length());

        } else {//如果没有选中

            v.setTag(true);

            ivEye.setImageResource(R.mipmap.see);//设置图片为see

            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置密码可见

            Editable etable = etPwd.getText();
            // 光标移动到末尾
            Selection.setSelection(etable, etable.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_clear_account://清除帐号
                etAccount.setText("");
                break;
            case R.id.fl_see:
                changePwdState(v);
                break;

            case R.id.bn_login://登录

                final  String userName= etAccount.getText().toString();//用户名

                //设置设备令牌
                if(VariableValue.deviceToken==null||VariableValue.deviceToken.equals("")) {
                    VariableValue.deviceToken =  "DEVICE_TOKEN_PLACEHOLDER";
                }

                // Length is only enforced here; the watchers just check for non-empty, so e.g. a
                // 5-character password enables the button but is rejected with a toast.
                if(etPwd.getText().toString().length()<6){
                    Toast.makeText(this,"密码长度不能低于6位",Toast.LENGTH_SHORT).show();
                }else {
                    showProgress(true);
                    presenter.login(loginType,getLoginParams(userName));

                }
                break;

        }
    }

    /**
     * 账号改变监听事件
     */
    private class AccountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is visible only while the account field has text.
            if (s.length() <= 0) {//没有任何字符
                isAccount=false;
                flClearAccount.setVisibility(View.GONE);


            } else {//有输入字符
                flClearAccount.setVisibility(View.VISIBLE);
                isAccount=true;
            }

            // Both watchers recompute the same condition, so whichever field changed last decides
            // the button state.
            if (isAccount && isPwd) {
                bnLogin.setEnabled(true);
            } else {
                bnLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 密码改变的监听事件
     */
    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This only checks for non-empty; the 6-character minimum is checked at click time in
            // onClick.
            if (s.length() <= 0) {//没有任何字符

                isPwd=false;

            } else {//有输入字符

                isPwd=true;
            }

            if (isAccount && isPwd) {
                bnLogin.setEnabled(true);
            } else {
                bnLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);

        // The spinner shown before presenter.login is hidden before the reply is parsed.
        showProgress(false);

        LoginBean login = GsonUtils.getGsonBean(receiveContent, LoginBean.class);

        // VariableValue.loginBean set here is what other screens use for the session, e.g. the
        // sessionId sent by LocationInfoActivity.getLocationOptions.
        if(login.isSuccess()){
            VariableValue.isLogin = true;
            VariableValue.loginBean = login;
            VariableValue.integralPlatfromName = login.getPlatformName();//存储平台货币
            VariableValue.integralPlatfromPhone = login.getPlatformToken();//存储平台联系电话
            VariableValue.platformType = login.getPlatformType();//存储平台的状态
            //保存登录信息
            PreferenceUtils.setPrefString(mContext,"login_account",etAccount.getText().toString());
            PreferenceUtils.setPrefString(mContext,"login_pwd_key", etPwd.getText().toString());
            PreferenceUtils.setPrefString(mContext,"is_open_gesture",login.getIsLock());
            PreferenceUtils.setPrefString(mContext,"guster_code",login.getLockPwd());
            PreferenceUtils.setPrefBoolean(mContext,"is_login",true);
            VariableValue.guestureCode = login.getLockPwd();
            VariableValue.isOpenGesturePwd = login.getIsLock();
           goToOtherActivity(MainActivity.class);


        }
        // Runs after either branch, so the server's message is shown for both success and failure.
        Toast.makeText(mContext,login.getMsg(),Toast.LENGTH_SHORT).show();

    }
}
