/*
 * Binds the items in a navigation drawer's header view and handles their clicks. The constructor
 * looks up each row and button and registers this object as their one click listener. onClick then
 * picks a target screen by view id, mostly reading login and platform data from the static
 * VariableValue fields. Logout goes through the presenter, and quitting goes through
 * ActivityManager. After every click except opening the merchant-info form, the drawer closes at
 * once without animation.
 */
package com.garvonor.merchant.fywl.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.ui.activities.AboutWeActivity;
import com.garvonor.merchant.fywl.ui.activities.AuditStateActivity;
import com.garvonor.merchant.fywl.ui.activities.CommintMarchantInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.GestureEditActivity;
import com.garvonor.merchant.fywl.ui.activities.MyScoreActivity;
import com.garvonor.merchant.fywl.ui.activities.ScorePlatformInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.ShowScorePlatformInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.SystemMsgActivity;
import com.garvonor.merchant.fywl.ui.activities.UpdatePwdActivity;
import com.garvonor.merchant.fywl.ui.activities.WithDepositActivity;
import com.garvonor.merchant.fywl.utils.ActivityManager;
import com.garvonor.merchant.fywl.utils.ConstantValue;
import com.garvonor.merchant.fywl.utils.VariableValue;

public class NavigationMenu implements View.OnClickListener {
    private Context mContext;
    private DrawerLayout mDrawerLayout;
    private View mHeaderView;
    private Presenter mPrsenter;


    //  初始化控件
    private TextView tvAccount;//账号
    private LinearLayout llIntegral;//我的积分
    private LinearLayout llIntegralPf;//积分平台
    private LinearLayout llAudit;//审核资料
    private LinearLayout llMsg;//系统消息
    private LinearLayout llAccount;//提交账号信息
    private LinearLayout llGesutre;//手势密码
    private LinearLayout llUpdatePwd;//修改密码
    private LinearLayout llAbout;//关于我们
    private Button bnExit;//登出
    private Button bnExitApp;//退出应用

    /**
     * Audit status forwarded to the audit-state screen. It stays "2" until setAuditIstatus
     * supplies another value.
     */
    private String auditIstatus = "2";

    public NavigationMenu(Context context, View headerView, Presenter presenter, DrawerLayout drawerLayout) {
        this.mPrsenter = presenter;
        this.mDrawerLayout = drawerLayout;
        this.mContext = context;
        this.mHeaderView = headerView;

        // tvAccount is looked up only when a logged-in account exists at construction time.
        // Otherwise it stays null and setAccount cannot be used.
        if (VariableValue.loginBean != null && VariableValue.loginBean.getAccount() != null) {
            tvAccount = (TextView) mHeaderView.findViewById(R.id.tv_account_value);
        }


        llIntegral = (LinearLayout) mHeaderView.findViewById(R.id.ll_integral);
        llIntegralPf = (LinearLayout) mHeaderView.findViewById(R.id.ll_integral_pf);
        llAudit = (LinearLayout) mHeaderView.findViewById(R.id.ll_audit);
        llMsg = (LinearLayout) mHeaderView.findViewById(R.id.ll_msg);
        llAccount = (LinearLayout) mHeaderView.findViewById(R.id.ll_withdraw_account);
        llGesutre = (LinearLayout) mHeaderView.findViewById(R.id.ll_gesutre);
        llUpdatePwd = (LinearLayout) mHeaderView.findViewById(R.id.ll_update_pwd);
        llAbout = (LinearLayout) mHeaderView.findViewById(R.id.ll_about);
        bnExit = (Button) mHeaderView.findViewById(R.id.bn_exit);
        bnExitApp = (Button) mHeaderView.findViewById(R.id.bn_exit_app);


        bnExitApp.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llMsg.setOnClickListener(this);
        llAudit.setOnClickListener(this);
        llAccount.setOnClickListener(this);
        llGesutre.setOnClickListener(this);
        llUpdatePwd.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        bnExit.setOnClickListener(this);
        llIntegral.setOnClickListener(this);
        llIntegralPf.setOnClickListener(this);

    }

    /**
     * Reads the account from VariableValue.loginBean, so loginBean must be non-null and tvAccount
     * must have been found in the constructor.
     */
    public void setAccount(String account) {
        tvAccount.setText(VariableValue.loginBean.getAccount());
    }

    public void setAuditIstatus(String istatus) {
        auditIstatus = istatus;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle b;
        switch (v.getId()) {
            case R.id.ll_audit://审核资料
                // A status of "1" sends the merchant to the info form, with the user id, phone,
                // dialog type "2" and the caller name packed in a bundle under the "setaccount"
                // extra. Any other status opens the audit-state screen. loginBean and its status
                // must be non-null here.
                if (VariableValue.loginBean.getIstatus().equals("1")) {
                    b = new Bundle();
                    b.putString(ConstantValue.USER_ID_KEY, VariableValue.loginBean.getId());
                    b.putString(ConstantValue.TYPE, "2");
                    b.putString(ConstantValue.PHONE_NUM_KEY, VariableValue.loginBean.getPhone());
                    b.putString(ConstantValue.FROM_ACTIVITY_KEY, "mainactivity");
                    intent = new Intent(mContext, CommintMarchantInfoActivity.class);
                    intent.putExtra("setaccount", b);
                    mContext.startActivity(intent);
                    // 跳转资料提交页时不关闭侧滑菜单
                    return;
                } else {
                    b = new Bundle();
                    b.putString(ConstantValue.AUDIT_STATE_KEY, auditIstatus);
                    intent = new Intent(mContext, AuditStateActivity.class);
                    // The bundle is stored under AUDIT_STATE_KEY and holds the status under that
                    // same key, so the receiver reads the bundle extra first and then the string
                    // inside it.
                    intent.putExtra(ConstantValue.AUDIT_STATE_KEY, b);
                    mContext.startActivity(intent);
                }


                break;
            case R.id.ll_withdraw_account://提交账号信息
                mContext.startActivity(new Intent(mContext, WithDepositActivity.class));
                break;
            case R.id.ll_integral:// 我的积分
                mContext.startActivity(new Intent(mContext, MyScoreActivity.class));
                break;
            case R.id.ll_integral_pf:// 积分平台信息
                // The saved platform details are shown only when both name and phone are non-null
                // and non-empty. If either is missing, the entry screen opens instead.
                if (VariableValue.integralPlatfromName != null && !VariableValue.integralPlatfromName.equals("")
                        && VariableValue.integralPlatfromPhone != null && !VariableValue.integralPlatfromPhone.equals("")) {
                    mContext.startActivity(new Intent(mContext, ShowScorePlatformInfoActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, ScorePlatformInfoActivity.class));
                }
                break;
            case R.id.ll_msg://系统消息
                mContext.startActivity(new Intent(mContext, SystemMsgActivity.class));
                break;
            case R.id.ll_gesutre://手势密码
                mContext.startActivity(new Intent(mContext, GestureEditActivity.class));
                break;
            case R.id.ll_update_pwd://修改密码
                mContext.startActivity(new Intent(mContext, UpdatePwdActivity.class));
                break;
            case R.id.ll_about://关于我们
                mContext.startActivity(new Intent(mContext, AboutWeActivity.class));
                break;
            case R.id.bn_exit://登出
                // Passes the request code 6 and the current session id to the presenter. The
                // drawer closes right afterward, without waiting for a result.
                mPrsenter.exitOut(6, VariableValue.loginBean.getSessionId());
                break;
            case R.id.bn_exit_app://退出应用
                // Closes the activities tracked by ActivityManager; the drawer close below still
                // runs.
                ActivityManager.getInstance().closeAllActivity();
                break;

        }
        // Reached for every id, including ids the switch does not match; only the merchant-info
        // branch returns before it. The false argument closes the drawer without animation.
        mDrawerLayout.closeDrawer(Gravity.LEFT, false);
    }
}
