/*
 * Lets the user turn the gesture lock on or off and set a new gesture by drawing it twice,
 * optionally after first confirming the old gesture. The flow is driven by the GestureContentView
 * callback created in setUpViews, which moves through three states held in isCheckGesutre and
 * mIsFirstInput: verify old code, first drawing, then confirmation. The result is written to both
 * the VariableValue globals and PreferenceUtils and sent with presenter.gestureLock. setUpViews
 * must run before the setChecked calls in initContentView, because it registers the toggle
 * listener and creates the views that isShowGuesture touches.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.garvonor.merchant.fywl.weight.gesture.widget.GestureContentView;
import com.garvonor.merchant.fywl.weight.gesture.widget.GestureDrawline;
import com.garvonor.merchant.fywl.weight.gesture.widget.LockIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手势的密码的activity
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * 接收的手势登录，手机号的
     **/
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    /**
     * 从那个代码启动
     **/
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
    /**
     * 是否是第一次弹出提示
     **/
    public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

    /**
     * 重置按钮
     **/
    private TextView mTextReset;

    /**
     * 提示文字
     **/
    private TextView mTextTip;
    private LockIndicator mLockIndicator;

    /**
     * 手势密码区域
     **/
    private FrameLayout mGestureContainer;

    /**
     * 手势
     **/
    private GestureContentView mGestureContentView;

    /**
     * 隐藏手势的开关
     **/
    private ToggleButton toggleButton;

    /**
     * 是否第一次输入
     **/
    private boolean mIsFirstInput = true;

    /**
     * 第一次输入的密码
     **/
    private String mFirstPassword = null;

    /**
     * 确认输入的密码
     **/
    private String mConfirmPassword = null;
    private Presenter presenter;
    private int lockType = 0;
    private String mParamPhoneNumber;
    private String mParamSetUpcode = null;
    private int mParamIntentCode;
    private RelativeLayout rlCheck;
    private LinearLayout llGusture;
    /**
     * 是否需要先校验原密码
     **/
    private boolean isCheckGesutre = false;
    /**
     * Read from the "dialog_type" bundle in setUpViews; "1" selects the forced set-new-gesture
     * mode in initContentView.
     */
    private String type;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_gesture_edit, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("手势锁屏");
        setTitleBackground(R.color.colorAccent);
        presenter = new PresenterImpl(this);
        // 设置手势解锁视图
        setUpViews();
        // 设置监听事件
        setUpListeners();
        // Three start modes: "1" skips the old-code check and hides the back button and toggle
        // row; an open lock ("1" in isOpenGesturePwd) asks for the old gesture first; otherwise
        // the drawing area is hidden. The listener is already registered, so setChecked reaches
        // onCheckedChanged whenever it actually changes the toggle state.
        if (type != null && type.equals("1")) {
            setTitleCenterText("设置新的手势密码");
            hideImgBack();
            rlCheck.setVisibility(View.INVISIBLE);
            isShowGuesture(true);
            toggleButton.setChecked(true);
        } else if (VariableValue.isOpenGesturePwd.equals("1")) {//已经开启
            mTextTip.setText("请输入原密码");
            isShowGuesture(true);
            toggleButton.setChecked(true);
            isCheckGesutre = true;

        } else {
            mTextTip.setText("请绘制解锁图案,至少连接4个点");
            isShowGuesture(false);
            toggleButton.setChecked(false);
            isCheckGesutre = false;
        }
    }

    /**
     * 设置手势解锁视图
     */
    private void setUpViews() {
        // Read here rather than in initContentView because initContentView tests type right after
        // this method returns.
        Bundle b = getIntent().getBundleExtra("dialog_type");
        if (b != null) {
            type = b.getString("dialog_type");
        }
        mTextReset = (TextView) findViewById(R.id.text_reset);
        toggleButton = (ToggleButton) findViewById(R.id.sys_sound);
        llGusture = (LinearLayout) findViewById(R.id.gesture_tip_layout);
        rlCheck = (RelativeLayout) findViewById(R.id.top_layout);
        // 默认是不设置重置按钮的点击事件
        mTextReset.setClickable(false);

        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        // 初始化手势密码控件
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // Codes shorter than four characters are rejected before any state changes, so a
                // short stroke never counts as the first or the confirming drawing.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>请绘制解锁图案,至少连接4个点</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                if (isCheckGesutre) { //校验原密码
                    // On a match isCheckGesutre is cleared while mIsFirstInput stays true, so the
                    // next drawing is taken as the first entry of the new gesture.
                    if (!inputCode.equals(VariableValue.guestureCode)) {
                        mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>手势密码不正确, 请重新输入</font>"));
                        mGestureContentView.clearDrawlineState(0L);
                    } else {
                        updateCodeList(inputCode);
                        // 清除所有密码，并打开重置按钮
                        mGestureContentView.clearDrawlineState(0L);
                        mTextReset.setClickable(true);
                        mTextTip.setText(Html.fromHtml("<font color='#03A9F4'>请设置新的手势密码</font>"));
                        mTextReset.setText(getString(R.string.reset_gesture_code));
                        isCheckGesutre = false;

                    }
                } else {
                    // Example: drawing "1234" stores it as mFirstPassword; a second "1234" saves
                    // it and finishes; a second "1243" shows the mismatch and keeps mIsFirstInput
                    // false, so the next drawing is again compared with "1234" until the reset
                    // text starts over.
                    if (mIsFirstInput) {
                        // 首次输入密码，此时保存密码，进入下一个输入模块
                        mFirstPassword = inputCode;
                        updateCodeList(inputCode);
                        mGestureContentView.clearDrawlineState(0L);
                        mTextReset.setClickable(true);
                        mTextTip.setText("请再次绘制解锁图案");
                    } else {
                        // 第二次输入密码，首先判断与第一次输入是否匹配，不匹配情况下，进行重新输入
                        if (inputCode.equals(mFirstPassword)) {
                            Toast.makeText(GestureEditActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            // The globals, the preferences and the request from requestNetwork all
                            // use mFirstPassword, so this must stay assigned before requestNetwork
                            // builds its parameters.
                            VariableValue.guestureCode = mFirstPassword;
                            VariableValue.isOpenGesturePwd = "1";
                            PreferenceUtils.setPrefString(mContext, "is_open_gesture", "1");
                            PreferenceUtils.setPrefString(mContext, "guster_code", mFirstPassword);
                            requestNetwork();
                            mGestureContentView.clearDrawlineState(0L);
                            finish();
                        } else {
                            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>两次绘制不一致，请重新绘制</font>"));
                            Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                            mTextTip.startAnimation(shakeAnimation);
                            // 保持绘制的线，1.3秒后清除
                            mGestureContentView.clearDrawlineState(1300L);
                        }
                    }
                    // Runs after both the first and the second drawing, so any drawing after the
                    // first is treated as a confirmation.
                    mIsFirstInput = false;
                }

            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);

        // 更新当前的界面
        updateCodeList("");
        toggleButton.setOnCheckedChangeListener(this);
    }

    /**
     * 设置监听事件
     */
    private void setUpListeners() {
        mTextReset.setOnClickListener(this);
    }

    /**
     * 设置密码九宫格
     */
    private void updateCodeList(String inputCode) {
        // 更新选择的图案
        mLockIndicator.setPath(inputCode);
    }

    /**
     * 显示手势区域；关闭时清除本地手势密码并同步到服务端
     */
    private void isShowGuesture(boolean state) {
        // Turning the lock off wipes the local state, the global code and the preferences ("2"
        // means closed), and then reports it to the server. mFirstPassword is emptied before
        // gestureLock so the request carries no password.
        if (state) {
            llGusture.setVisibility(View.VISIBLE);
            mGestureContainer.setVisibility(View.VISIBLE);
        } else {
            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>请绘制解锁图案,至少连接4个点</font>"));
            mLockIndicator.setPath("");
            mIsFirstInput = true;
            isCheckGesutre = false;
            mFirstPassword = "";
            PreferenceUtils.setPrefString(mContext, "is_open_gesture", "2");
            PreferenceUtils.setPrefString(mContext, "guster_code", "");
            VariableValue.guestureCode = "";
            VariableValue.isOpenGesturePwd = "2";
            presenter.gestureLock(lockType, getGestureOptions());
            llGusture.setVisibility(View.GONE);
            mGestureContainer.setVisibility(View.GONE);
        }

    }

    private void requestNetwork() {
        presenter.gestureLock(lockType, getGestureOptions());
    }


    /**
     * 获取请求参数
     */
    private Map<String, String> getGestureOptions() {
        // "geste" follows the toggle: "1" when checked, "2" when not. The session id comes from
        // VariableValue.loginBean.
        Map<String, String> maps = new HashMap<>();
        maps.put("geste", toggleButton.isChecked() ? "1" : "2");
        maps.put("gestePassword", mFirstPassword);
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resetting only returns to first-entry mode; the old mFirstPassword stays until the
            // next drawing overwrites it.
            case R.id.text_reset:
                // 重新绘制手势密码
                mIsFirstInput = true;
                updateCodeList("");
                mTextTip.setText(getString(R.string.set_gesture_pattern));
                break;
            case R.id.text_cancel:
                finish();
                break;
        }
    }

    /**
     * 至少连接4个点才算有效输入
     */
    private boolean isInputPassValidate(String inputPassword) {
        // Example: "012" (length 3) is rejected, "0125" (length 4) is accepted; null or empty
        // input is also rejected.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() <= 3) {
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every real toggle change goes through here, including the setChecked calls in
        // initContentView.
        isShowGuesture(isChecked);
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
    }
}
