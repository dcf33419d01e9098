/*
 * Shows a gesture lock screen that checks a drawn pattern against the stored code and then routes
 * the user on. onResume reloads the code from preferences if the global copy is empty and rebuilds
 * the gesture view, so the view is always created with the current code. The view does the
 * comparison itself and reports the result through checkedSuccess or checkedFail. On success the
 * user either returns to the previous screen or reaches MainActivity, logging in again with the
 * saved credentials when no loginBean exists. The login reply refreshes the global and stored
 * login and gesture state.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.LoginBean;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.ActivityManager;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.Validator;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.garvonor.merchant.fywl.weight.gesture.widget.GestureContentView;
import com.garvonor.merchant.fywl.weight.gesture.widget.GestureDrawline;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示解锁手势页面的类
 *
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {
    /** 接收的手势登录，手机号的**/
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    /** 从那个代码启动 **/
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

    /** 头部 **/
    private RelativeLayout mTopLayout;
    /** 取消登录 **/
    private TextView mTextCancel;
    /** 标题 **/
    private TextView mTextTitle;
    /** 用户头像 **/
    private ImageView mImgUserLogo;
    /** 手机号 **/
    private TextView mTextPhoneNumber;
    /** 密码九宫格提示 **/
    private TextView mTextTip;
    /** 密码9宫格所在的布局 **/
    private FrameLayout mGestureContainer;
    /** 手势 **/
    private GestureContentView mGestureContentView;
    /** 忘记手势密码、切换账户 **/
    private TextView mTextForget,mTextOther;
    /** 从那个代码启动 **/
    private int mParamIntentCode;
    private long mExitTime = 0;
    /**
     * 接收的手势登录，手机号的
     **/
    private String mParamPhoneNumber;

    /**
     * Set from the "dialog_type" bundle; "toMain" marks entry from the main screen.
     */
    private String type;
    private Presenter presenter;
    private int loginType = 0;
    private String account;
    private String pwd;

    @Override
    protected View getContentView() {
        return View.inflate(this,R.layout.activity_gesture_verify,null);
    }

    @Override
    protected void initContentView() {
        hideImgBack();
        setTitleCenterText("验证手势");
        setTitleBackground(R.color.colorAccent);
        Bundle b = getIntent().getBundleExtra("dialog_type");
        if (b != null) {
            type = b.getString("dialog_type");
        }
        presenter = new PresenterImpl(this);
        obtainExtraData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null and empty both count as missing, so a code stored only in preferences is still
        // checked.
        if (VariableValue.guestureCode == null || VariableValue.guestureCode.equals("")) {
            VariableValue.guestureCode = PreferenceUtils.getPrefString(mContext, "guster_code", "");
        }
        // 设置手势解锁视图
        setUpViews();
        // 设置监听事件
        setUpListeners();
    }

    /**
     * 获取外界传递的数据
     */
    private void obtainExtraData() {
        mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
        mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);
    }

    /**
     * 设置手势解锁视图
     */
    private void setUpViews() {
        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);

        mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mTextOther = (TextView) findViewById(R.id.text_other_account);
        account = PreferenceUtils.getPrefString(mContext, "login_account", "");
        pwd = PreferenceUtils.getPrefString(mContext, "login_pwd_key", "");

        // 设置手机号码
        mTextPhoneNumber.setText(account);

        //设置当前输入状态
        mTextTip.setVisibility(View.VISIBLE);
        mTextTip.setText(Html.fromHtml("<font color='#616161'>请绘制解锁图案,至少链接4个点</font>"));

        // The true flag and the stored code make the view check the pattern itself;
        // onGestureCodeInput is left empty because only checkedSuccess and checkedFail are used
        // here.
        mGestureContentView = new GestureContentView(this, true, VariableValue.guestureCode, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                mGestureContentView.clearDrawlineState(0L);
                mTextTip.setText("");
                Toast.makeText(GestureVerifyActivity.this, "验证成功", Toast.LENGTH_LONG).show();
                //来源判断
                if (type != null && type.equals("toMain")) {//主界面过来
                    if (VariableValue.loginBean == null) {
                        presenter.login(loginType, getLoginParams(PreferenceUtils.getPrefString(mContext, "login_account", "")));
                    } else {
                        //进入主界面
                        goToOtherActivity(MainActivity.class);
                    }
                } else {//其他来源
                    if (ActivityManager.getInstance().size() > 0) {
                        GestureVerifyActivity.this.finish();
                    } else {
                        if (VariableValue.loginBean == null) {
                            presenter.login(loginType, getLoginParams(PreferenceUtils.getPrefString(mContext, "login_account", "")));
                        } else {
                            //进入主界面
                            goToOtherActivity(MainActivity.class);
                        }
                    }
                }
            }

            @Override
            public void checkedFail() {
                // The 1300 ms delay keeps the wrong pattern on screen while "密码错误" shakes.
                mGestureContentView.clearDrawlineState(1300L);
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
                Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                mTextTip.startAnimation(shakeAnimation);
            }
        });

        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
    }

    /**
     * 设置监听事件
     */
    private void setUpListeners() {
        mTextCancel.setOnClickListener(this);
        mTextOther.setOnClickListener(this);
    }

    /**
     * 获取要显示的保护手机
     */
    private String getProtectedMobile(String phoneNumber) {
        // Example: "12345678901" becomes "123****8901". Input shorter than 11 characters gives "",
        // and characters after the eleventh are dropped.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(phoneNumber.subSequence(0, 3));
        builder.append("****");
        builder.append(phoneNumber.subSequence(7, 11));
        return builder.toString();
    }

    private Map<String, String> getLoginParams(String userName) {

        Map<String, String> map = new HashMap<>();
        map.put("device_token", VariableValue.deviceToken);
        map.put("deviceType", "2");
        // The login type is sent and also saved, "2" for a mobile-number account and "1"
        // otherwise. The password always comes from the "login_pwd_key" preference, whatever
        // account is passed.
        if (Validator.isMobile(userName)) {
            map.put("login_type", "2");
            PreferenceUtils.setPrefString(mContext, "login_type", "2");
        } else {
            map.put("login_type", "1");
            PreferenceUtils.setPrefString(mContext, "login_type", "1");
        }
        map.put("password", PreferenceUtils.getPrefString(mContext, "login_pwd_key", ""));
        map.put("user_name", userName);
        map.put("user_type", "2");
        return map;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel: // 取消登录
                finish();
                break;
            case R.id.text_other_account: // 切换账户
                goToOtherActivity(LoginActivity.class);
                break;
        }
    }


    /**
     * With no super call, the back key does nothing and the lock screen stays open.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键，不调用super，页面不会被关闭
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // The type argument is ignored, so any reply is parsed as a login. When isSuccess is false
        // nothing happens and the user stays on this screen.
        LoginBean login = GsonUtils.getGsonBean(receiveContent, LoginBean.class);
        if (login.isSuccess()) {
            VariableValue.isLogin = true;
            VariableValue.loginBean = login;
            // The server's lock flag and code replace both the stored and the global copies, so
            // the next verification uses the server's gesture.
            PreferenceUtils.setPrefString(mContext, "is_open_gesture", login.getIsLock());
            PreferenceUtils.setPrefString(mContext, "guster_code", login.getLockPwd());
            PreferenceUtils.setPrefBoolean(mContext, "is_login", true);
            VariableValue.guestureCode = login.getLockPwd();
            VariableValue.isOpenGesturePwd = login.getIsLock();
            //进入主界面
            goToOtherActivity(MainActivity.class);
        }
    }
}
