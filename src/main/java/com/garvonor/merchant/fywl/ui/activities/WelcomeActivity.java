/*
 * Shows a splash screen for three seconds, then either signs in automatically with saved
 * credentials or sends the user to the login page. initContentView fills some global values and
 * starts a worker thread running run(). run() reads saved preferences and sends the login request
 * through the presenter. The response handler stores the returned login in global state and
 * preferences, then opens the gesture check or the main screen; a failure leads to LoginActivity.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.LoginBean;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 欢迎页（广告页）
 */

public class WelcomeActivity extends BaseActivity implements Runnable {

    private Presenter presenter;
    private boolean isLogin;
    private String account;
    private String pwd;
    private String isOpenGuestreCode = "2";//是否开启手势密码，1 表示开启 2 表示未开启
    /**
     * Request type passed to the presenter with the login call; the response handler does not
     * check it.
     */
    private int loginType = 0;

    @Override
    protected View getContentView() {
        return View.inflate(this,R.layout.activity_welcome,null);
    }

    @Override
    protected void initContentView() {
        hideTitieBar();
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar months start at 0, hence the +1. Month 3 gives a "-03" suffix and month 11
        // gives "-11", so the stored value is always the year, a dash and a two-digit month.
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        if(mMonth<10){
            VariableValue.setmYearMonth(mYear+"-0"+mMonth);
        }else{
            VariableValue.setmYearMonth(mYear+"-"+mMonth);
        }
        // An existing token is kept; the push registration id is fetched only when none is set.
        if(VariableValue.deviceToken==null){
            VariableValue.deviceToken = JPushInterface.getRegistrationID(mContext);
        }
        presenter = new PresenterImpl(this);
        // run sleeps, so it runs on its own thread to keep the UI thread free during the splash.
        Thread thread = new Thread(this);
        thread.start();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 启动线程
     */
    @Override
    public void run() {
        //展示广告页面3秒，再跳转其他的界面
        SystemClock.sleep(1000 * 3);
        //已离开欢迎页（按了返回键）时不再登录或跳转
        if (isFinishing()) {
            return;
        }
        //判断本地是否存在登录标记
        if (PreferenceUtils.getPrefBoolean(mContext, "is_login", false) == true) {
            // The saved account, password and gesture settings are copied into fields and globals.
            // The gesture flag defaults to "2" (off) and the gesture code to an empty string.
            isLogin = PreferenceUtils.getPrefBoolean(mContext, "is_login", false);
            account = PreferenceUtils.getPrefString(mContext, "login_account", "");
            pwd = PreferenceUtils.getPrefString(mContext, "login_pwd_key", "");
            VariableValue.isOpenGesturePwd = PreferenceUtils.getPrefString(mContext, "is_open_gesture", "2");
            isOpenGuestreCode = PreferenceUtils.getPrefString(mContext, "is_open_gesture", "2");
            VariableValue.guestureCode = PreferenceUtils.getPrefString(mContext, "guster_code", "");
            //判断是否开启手势密码
            if(isOpenGuestreCode.equals("1")){
                presenter.login(loginType, getLoginParams());
            }else{//未开启手势密码
                if (isLogin) {
                    presenter.login(loginType, getLoginParams());
                } else {
                    //进入登录页面
                    goToOtherActivity(LoginActivity.class);
                    finish();
                }
            }

        } else {//没有登录信息，跳转到登录页面
            goToOtherActivity(LoginActivity.class);
            finish();
        }
    }

    /**Login模块**/
    /**
     * 登录参数
     *
     * @return
     */
    private Map<String, String> getLoginParams() {
        Map<String, String> maps = new HashMap<>();
        maps.put("device_token", VariableValue.deviceToken);
        maps.put("deviceType", "2");
        maps.put("password", pwd);
        maps.put("user_name", account);
        // login_type falls back to "2" when none was saved.
        maps.put("login_type", PreferenceUtils.getPrefString(mContext, "login_type", "2"));
        maps.put("user_type","2");
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        // A failed request cannot sign in, so the user goes to the manual login page.
        goToOtherActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type,receiveContent);
        LoginBean login = GsonUtils.getGsonBean(receiveContent, LoginBean.class);
        if (login.isSuccess()) {
            // Fills the global login state that other screens read, including the session held in
            // loginBean, and saves the lock settings for the next launch.
            VariableValue.isLogin = true;
            VariableValue.loginBean = login;
            VariableValue.integralPlatfromName = login.getPlatformName();
            VariableValue.integralPlatfromPhone = login.getPlatformToken();
            VariableValue.platformType = login.getPlatformType();
            PreferenceUtils.setPrefString(mContext, "is_open_gesture", login.getIsLock());
            PreferenceUtils.setPrefString(mContext, "guster_code", login.getLockPwd());//保存手势密码
            PreferenceUtils.setPrefBoolean(mContext, "is_login",true);
            VariableValue.isOpenGesturePwd = login.getIsLock();//是否开启手势标记
            VariableValue.guestureCode = login.getLockPwd();//手势密码
            // The routing uses the flag read in run before the request. The lock flag from this
            // response is only saved for later launches.
            if(isOpenGuestreCode.equals("1")){//开启手势密码，不管上次登录方式，都需要经过手势密码
                Bundle bundle = new Bundle();
                bundle.putString("dialog_type", "toMain");
                goToOtherActivity(GestureVerifyActivity.class, "dialog_type", bundle);
                finish();
            }else{//未开启手势密码
                goToOtherActivity(MainActivity.class);
                finish();
            }
        } else {
            goToOtherActivity(LoginActivity.class);
            finish();
        }
    }
}
