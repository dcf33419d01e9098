package com.garvonor.merchant.fywl.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.AuditBean;
import com.garvonor.merchant.fywl.bean.BusineeMoneyBean;
import com.garvonor.merchant.fywl.bean.MsgBean;
import com.garvonor.merchant.fywl.bean.SellerTypeBean;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.bean.VersionCodeBean;
import com.garvonor.merchant.fywl.dialog.NotifiDialog;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.dialog.VersionDialog;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.ConstantValue;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.NotificationsUtils;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.garvonor.merchant.fywl.weight.NavigationMenu;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMsg;
    private Presenter presenter;
    private TextView tvMemory;
    private TextView tvDay;
    private TextView tvWeek;
    private TextView tvMonth;
    private int sellerType = 0;

    private int day = 1;
    private int week = 2;
    private int month = 3;
    private String currentSelecterDate = "1";
    private DrawerLayout drawerLayout;
    private NavigationView mNavigationView;
    private View headerView;
    private NavigationMenu navigationMenu;
    private String msg;
    private boolean sellerState = true;
    private TextView tvSysMsg;
    private String msgSellerType;
    private String sellerId;
    // 店铺合同状态
    private String auditIstatus = "2";
    private LinearLayout llIntegral;
    private LinearLayout llIntegralPf;
    private View vIntegral;
    private View vIntegralPf;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_main, null);
    }

    @Override
    protected void initContentView() {
        hideTitieBar();
        setActivityMoveToBg(true);

        presenter = new PresenterImpl(this);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvMemory = (TextView) findViewById(R.id.tv_memory);

        tvDay = (TextView) findViewById(R.id.tv_day);
        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);
        headerView = mNavigationView.inflateHeaderView(R.layout.navigation_set);
        llIntegral = (LinearLayout) headerView.findViewById(R.id.ll_integral);
        llIntegralPf = (LinearLayout) headerView.findViewById(R.id.ll_integral_pf);
        vIntegral = headerView.findViewById(R.id.v_integral);
        vIntegralPf = headerView.findViewById(R.id.v_integral_pf);
        tvSysMsg = (TextView) headerView.findViewById(R.id.tv_msg);

        navigationMenu = new NavigationMenu(mContext, headerView, presenter, drawerLayout);

        tvDay.setSelected(true);

        tvDay.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        checkJurisdiction();
        // The first load asks for the day figure (request id 10) to match tvDay being selected
        // just above.
        presenter.getSeller(sellerType + 10 * day, getBusinessOption(day));

        boolean isOpen = NotificationsUtils.isNotificationEnabled(mContext);
        if (!isOpen) {
            NotifiDialog.getInstanceVerfication().show(getSupportFragmentManager(), "notifi");
        }
        // 检查版本更新
        presenter.getVersion(7, getVersionOptions());
    }

    /**
     * 版本更新
     *
     * @return
     */
    private Map<String, String> getVersionOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "2");
        return maps;
    }

    @Override
    protected void onResume() {
        // Seller type, unread messages and audit state are fetched again on each resume, so the
        // gates in the button handlers use what the server last said.
        super.onResume();
        presenter.getSellerType(1, getSellerTypeOptions());
        presenter.getMyMessage(4, getMsgOptions());
        presenter.getAudit(5, getAuditParams());
        if (VariableValue.loginBean != null && VariableValue.loginBean.getAccount() != null) {
            navigationMenu.setAccount(VariableValue.loginBean.getAccount());
        }

        // The points entries in the drawer header are shown only when VariableValue.platformType is "2".
        // This runs on every resume, so a change made on another screen shows up on return.
        if (VariableValue.platformType.equals("2")) {
            llIntegral.setVisibility(View.VISIBLE);
            llIntegralPf.setVisibility(View.VISIBLE);
            vIntegral.setVisibility(View.VISIBLE);
            vIntegralPf.setVisibility(View.VISIBLE);
        } else {
            llIntegral.setVisibility(View.GONE);
            llIntegralPf.setVisibility(View.GONE);
            vIntegral.setVisibility(View.GONE);
            vIntegralPf.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前店铺签约状态
     *
     * @return
     */
    public Map<String, String> getAuditParams() {
        Map<String, String> auditParams = new HashMap<>();
        // Callers need a logged-in loginBean, since it is read with no null check.
        auditParams.put("sessionId", VariableValue.loginBean.getSessionId());
        return auditParams;
    }

    /**
     * 获取系统消息
     *
     * @return
     */
    public Map<String, String> getMsgOptions() {
        Map<String, String> maps = new HashMap<>();
        // pageSize 1 is enough because only the unread total is read from this reply.
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        maps.put("pageNo", "1");
        maps.put("pageSize", "1");
        return maps;
    }

    /**
     * 退返码
     *
     * @param v
     */
    public void toRefundCode(View v) {
        if (VariableValue.loginBean.getIstatus().equals("1")) {
            Bundle b = new Bundle();
            b.putString("user_id", VariableValue.loginBean.getId());
            b.putString("dialog_type", "2");
            b.putString("phone_num", VariableValue.loginBean.getPhone());
            b.putString("from_activity", "mainactivity");
            goToOtherActivity(CommintMarchantInfoActivity.class, "setaccount", b);
        } else if (auditIstatus.equals("3") && sellerState) {
            Intent in = new Intent(mContext, RefunCodeActivity.class);
            in.putExtra("seller_id", sellerId);
            startActivity(in);
        } else {
            // msgSellerType is set only by a successful audit reply. Before one arrives the toast
            // text is null.
            Toast.makeText(mContext, msgSellerType, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 商家下架管理
     *
     * @param v
     */
    public void toMarchantStopAdmin(View v) {
        if (VariableValue.loginBean.getIstatus().equals("1")) {
            Bundle b = new Bundle();
            b.putString("user_id", VariableValue.loginBean.getId());
            b.putString("dialog_type", "2");
            b.putString("phone_num", VariableValue.loginBean.getPhone());
            b.putString("from_activity", "mainactivity");
            goToOtherActivity(CommintMarchantInfoActivity.class, "setaccount", b);
        } else if (VariableValue.istatus.equals("3")) {
            startActivity(new Intent(mContext, MarchantShopActivity.class));
        } else {
            Toast.makeText(mContext, msgSellerType, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结算管理
     *
     * @param v
     */
    public void toSettleReord(View v) {
        if (VariableValue.loginBean.getIstatus().equals("1")) {
            Bundle b = new Bundle();
            b.putString("user_id", VariableValue.loginBean.getId());
            b.putString("dialog_type", "2");
            b.putString("phone_num", VariableValue.loginBean.getPhone());
            b.putString("from_activity", "mainactivity");
            goToOtherActivity(CommintMarchantInfoActivity.class, "setaccount", b);
        } else if (VariableValue.istatus.equals("3")) {
            startActivity(new Intent(mContext, SettleAccountActivity.class));
        } else {
            Toast.makeText(mContext, msgSellerType, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置
     *
     * @param v
     */
    public void toSetting(View v) {

        drawerLayout.openDrawer(Gravity.LEFT, true);
    }

    /**
     * 营业记录
     *
     * @param v
     */
    public void toBusniessRecord(View v) {
        if (VariableValue.loginBean.getIstatus().equals("1")) {
            Bundle b = new Bundle();
            b.putString("user_id", VariableValue.loginBean.getId());
            b.putString("dialog_type", "2");
            b.putString("phone_num", VariableValue.loginBean.getPhone());
            b.putString("from_activity", "mainactivity");
            goToOtherActivity(CommintMarchantInfoActivity.class, "setaccount", b);
        } else if (VariableValue.istatus.equals("3")) {
            startActivity(new Intent(mContext, AllBusinessActivity.class));
        } else {
            Toast.makeText(mContext, msgSellerType, Toast.LENGTH_SHORT).show();
        }
    }

    public void toSysMsg(View v) {
        goToOtherActivity(SystemMsgActivity.class);
    }

    private Map<String, String> getBusinessOption(int date) {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        maps.put("type", String.valueOf(date));
        return maps;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Request ids share one callback: sellerType (0) plus 10, 20 or 30 takes the sales total
        // for the day, week or month tab, 1 is seller type, 4 is messages, 5 is contract audit, 6
        // is the logout result and 7 is the version check. A new request must use an unused id,
        // or its reply would be parsed as the wrong bean.
        if (type == sellerType + 10 * Integer.parseInt(currentSelecterDate)) {
            BusineeMoneyBean busineeMoneyBean = GsonUtils.getGsonBean(receiveContent, BusineeMoneyBean.class);
            if (busineeMoneyBean.isSuccess()) {
                String str = ConstantValue.df.format(busineeMoneyBean.getMoney());
                // If the formatted amount holds no dot, end is -1 and setSpan throws, so the df
                // pattern must always print a decimal part. With "1234.50" only "1234" is drawn
                // three times larger.
                int end = str.indexOf(".");
                Spannable span = new SpannableString(str);
                span.setSpan(new RelativeSizeSpan(3f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMemory.setText(span);
            }
        } else if (type == 1) {
            SellerTypeBean sTypeBean = GsonUtils.getGsonBean(receiveContent, SellerTypeBean.class);
            if (sTypeBean.isSuccess()) {
                msg = sTypeBean.getMsg();
                sellerId = sTypeBean.getSellerId();
                if (sTypeBean.getType().equals("1")) {
                    // Any type other than "1", or a failed reply, blocks the refund code page
                    // through sellerState.
                    sellerState = true;
                } else {
                    sellerState = false;
                }
            } else {
                sellerState = false;
            }
        } else if (type == 4) {
            MsgBean msg = GsonUtils.getGsonBean(receiveContent, MsgBean.class);
            if (msg.isSuccess()) {
                int unReadMsg = msg.getTotalUnRead();
                // A positive unread count switches to the red-dot icon and puts the count in the
                // drawer title. Zero or less restores the plain icon.
                if (unReadMsg > 0) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.msg_white_red);
                    // setCompoundDrawables draws nothing unless bounds are set, so they are sized
                    // to the image's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMsg.setCompoundDrawables(null, drawable, null, null);
                    tvSysMsg.setText("系统消息(" + unReadMsg + ")");

                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.msg_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMsg.setCompoundDrawables(null, drawable, null, null);
                    tvSysMsg.setText("系统消息");
                }
            }
        } else if (type == 5) {
            AuditBean audit = GsonUtils.getGsonBean(receiveContent, AuditBean.class);
            // A scode of -3 from the audit call ends in a login dialog, and the audit fields are
            // left as they were. Only a successful reply updates the contract state here, in the
            // menu and in the shared VariableValue.istatus.
            if (audit.getScode() == -3) {
                ToLoginlDialog.getInstanceVerfication(audit.getMsg(), "1").show(getSupportFragmentManager(), "login");
            } else {
                if (audit.isSuccess()) {
                    msgSellerType = audit.getMsg();
                    navigationMenu.setAuditIstatus(audit.getIstatus());
                    VariableValue.istatus = audit.getIstatus();
                    auditIstatus = audit.getIstatus();
                }
            }

        } else if (type == 6) {
            VerificationBean verificationBean = GsonUtils.getGsonBean(receiveContent, VerificationBean.class);
            Toast.makeText(mContext, verificationBean.getMsg(), Toast.LENGTH_SHORT).show();
            if (verificationBean.isSuccess()) {
                // The logout is kept only when the server reports success. The stored account,
                // password key, gesture code and gesture flag are blanked before LoginActivity
                // opens, so the saved login cannot be replayed on the next start.
                VariableValue.clearVariable();
                PreferenceUtils.setPrefString(mContext, "login_account", "");
                PreferenceUtils.setPrefString(mContext, "login_pwd_key", "");
                PreferenceUtils.setPrefString(mContext, "is_open_gesture", "2");
                PreferenceUtils.setPrefString(mContext, "guster_code", "");
                PreferenceUtils.setPrefBoolean(mContext, "is_login", false);

                goToOtherActivity(LoginActivity.class);
                finish();
            }
        } else if (type == 7) {
            VersionCodeBean versionCodeBean = GsonUtils.getGsonBean(receiveContent, VersionCodeBean.class);
            if (versionCodeBean.isSuccess()) {
                // The update dialog is shown only when the installed version is lower than the
                // server one. An equal or higher local version just logs.
                boolean isNeedUpdate = compareVersion(getVersion(), versionCodeBean.getVersion().getVersion());
                if (isNeedUpdate) {
                    VersionDialog.getInsance(versionCodeBean.getVersion().getVersion(), versionCodeBean.getVersion().getContent(), versionCodeBean.getVersion().getUpdateType()).show(getSupportFragmentManager(), "versionDialog");
                    Log.d("version", "有更新的版本" + getVersion() + versionCodeBean.getVersion().getVersion());
                } else {
                    Log.d("version", "最高的版本" + getVersion() + getVersion() + versionCodeBean.getVersion().getVersion());
                }
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_day:
                currentSelecterDate = "1";
                // Each tab posts to its own id (10, 20, 30), so a late reply for another tab is
                // dropped and the total shown is the selected tab's.
                presenter.getSeller(sellerType + 10 * day, getBusinessOption(day));
                tvDay.setSelected(true);
                tvWeek.setSelected(false);
                tvMonth.setSelected(false);
                break;
            case R.id.tv_week:
                currentSelecterDate = "2";
                presenter.getSeller(sellerType + 10 * week, getBusinessOption(week));
                tvDay.setSelected(false);
                tvWeek.setSelected(true);
                tvMonth.setSelected(false);
                break;
            case R.id.tv_month:
                currentSelecterDate = "3";
                presenter.getSeller(sellerType + 10 * month, getBusinessOption(month));
                tvDay.setSelected(false);
                tvWeek.setSelected(false);
                tvMonth.setSelected(true);
                break;
            default:
                break;

        }
    }

    public Map<String, String> getSellerTypeOptions() {
        Map<String, String> sellerTypeOptions = new HashMap<>();
        sellerTypeOptions.put("sessionId", VariableValue.loginBean.getSessionId());
        return sellerTypeOptions;
    }

    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;
    private void checkJurisdiction() {
        int checkSelfPermissionCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int checkSelfPermissionFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Both coarse and fine location are asked for again if either one is missing. The result
        // is only logged, so a denial changes nothing here.
        if (checkSelfPermissionCoarse != PackageManager.PERMISSION_GRANTED || checkSelfPermissionFine != PackageManager.PERMISSION_GRANTED) {
            //申请定位权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("result", "onRequestPermissionsResult====requestCode:"+requestCode+"===permissions:"+permissions+"===grantResults:"+grantResults);
    }

    /**
     * 返回true说明模拟本地版本小于模拟服务器版本
     *
     * @param currentVerstion 模拟本地版本
     * @param serverVersion   模拟网络获取的最新版本
     * @return 返回true说明模拟本地版本小于模拟服务器版本
     */
    private boolean compareVersion(String currentVerstion, String serverVersion) {
        // The names are compared part by part as numbers, so "1.3.0" is above "1.2.10" and "1.0.0"
        // equals "1.0". A part counts by its leading digits ("0-beta" as 0, no digits as 0), and a
        // missing part as 0.
        String[] myParts = currentVerstion.split("\\.");
        String[] serParts = serverVersion.split("\\.");
        for (int i = 0; i < Math.max(myParts.length, serParts.length); i++) {
            int myVersion = i < myParts.length ? Integer.parseInt("0" + myParts[i].replaceAll("\\D.*", "")) : 0;
            int serVersion = i < serParts.length ? Integer.parseInt("0" + serParts[i].replaceAll("\\D.*", "")) : 0;
            if (myVersion != serVersion) {
                return myVersion < serVersion;
            }
        }
        return false;
    }

    public String getVersion() {
        String versionName;
        try {
            // ---get the package info---
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            Log.d("version", "versionName:" + info.versionName+" versionCode:"+info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            // With no package info the local version is taken as "1.0.0", so any higher server
            // version still brings up the update dialog.
            versionName = "1.0.0";
        }
        return versionName;
    }
}
