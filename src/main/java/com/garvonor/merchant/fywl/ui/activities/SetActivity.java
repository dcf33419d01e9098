/*
 * Settings screen that shows the logged-in account, fetches the qualification audit status every
 * time it comes to the foreground, and sends taps to other screens. onResume asks the presenter
 * for the audit with the session id. The reply arrives in onReceiveDataFromNetSuccess, which
 * either opens a login dialog or stores the status both in VariableValue.istatus and in
 * auditIstatus. toAuditstate later passes auditIstatus on, so until a successful reply it carries
 * its starting value "2".
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.AuditBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity {
    private TextView tvAccount;
    /**
     * Request type passed to getAudit; the success handler parses every reply as an AuditBean
     * without checking the type.
     */
    private int auditType=0;
    private Presenter presenter;
    private String auditIstatus="2";

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_set, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.setting));
        presenter=new PresenterImpl(this);
        tvAccount=(TextView) findViewById(R.id.tv_account_value);
        // Both the login bean and its account must be present, or the label keeps the text from
        // the layout.
        if(VariableValue.loginBean!=null && VariableValue.loginBean.getAccount()!=null){
            tvAccount.setText(VariableValue.loginBean.getAccount());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asking in onResume rather than at creation fetches the status again after the user
        // returns from any screen opened here.
        presenter.getAudit(auditType,getAuditParams());
    }

    /**
     * 资质审核页面开始
     * @param v
     */
    public void toAuditstate(View v){
        Bundle b=new Bundle();
        // Sends the latest status received, or "2" if no successful audit reply has arrived yet.
        b.putString("audit_state",auditIstatus);
        goToOtherActivity(AuditStateActivity.class,"audit_state",b);

    }

    /**
     * 账户提现开始
     * @param v
     */
    public void toWithDrawDesposit(View v){
        startActivity(new Intent(mContext, WithDepositActivity.class));
    }

    /**
     * 消息设置点击事件
     * @param v
     */
    public void toSetMsg(View v){
        goToOtherActivity(SystemMsgActivity.class);
    }

    /**
     * 手势锁屏点击事件
     * @param v
     */
    public void toGestureLockScreen(View v){
        goToOtherActivity(GestureEditActivity.class);
    }
    /**
     * 账号管理点击事件
     * @param v
     */
    public void toAccountAdmin(View v){
        startActivity(new Intent(mContext, AccountAdminActivity.class));
    }

    /**
     * 关于我们点击事件
     * @param v
     */
    public void toAboutWe(View v){
        startActivity(new Intent(mContext, AboutWeActivity.class));
    }
    /**
     * 获取资质审核条件的参数
     * @return
     */
    public Map<String,String> getAuditParams(){
        Map<String,String> auditParams=new HashMap<>();
        // The session id is the only parameter and is read from the shared login bean each time
        // the map is built.
        auditParams.put("sessionId",VariableValue.loginBean.getSessionId());
        return auditParams;
    }


    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        AuditBean audit= GsonUtils.getGsonBean(receiveContent,AuditBean.class);
    // A status code of -3 shows a login dialog with the server message and leaves the stored
    // status unchanged; any other unsuccessful reply also keeps the previous status.
    if(audit.getScode() == -3){
        ToLoginlDialog.getInstanceVerfication(audit.getMsg(),"1").show(getSupportFragmentManager(),"login");
    } else if(audit.isSuccess()){
            VariableValue.istatus=audit.getIstatus();
            auditIstatus=audit.getIstatus();
        }

    }
}
