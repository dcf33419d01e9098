/*
 * Shows one of three audit result pages, chosen by the "audit_state" string inside the
 * "audit_state" bundle extra and inflated into a ViewStub. Only the page for "3" adds a clickable
 * link. The link sends the user to CommintMarchantInfoActivity when loginBean's istatus is "1",
 * and to MarchantShopActivity otherwise.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.utils.VariableValue;

public class AuditStateActivity extends BaseActivity {

    private ViewStub vsState;
    private View statePage;
    /**
     * The default is replaced in initContentView; a missing bundle or a null value throws there.
     */
    private String state="2";
    private TextView tvContent;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_audit_state, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.audit_state));
        setTitleBackground(R.color.colorAccent);

        state=getIntent().getBundleExtra("audit_state").getString("audit_state");
        vsState = findViewById(R.id.vs_state);
        // Any value other than "1", "2" or "3" inflates nothing and leaves the stub empty.
        if(state.equals("1"))
        {
            vsState.setLayoutResource(R.layout.audit_state);
            statePage = vsState.inflate();
        }else if(state.equals("2")){
            vsState.setLayoutResource(R.layout.wait_audit);
            statePage = vsState.inflate();

        }else if(state.equals("3")){
            vsState.setLayoutResource(R.layout.sucess_page);
            statePage = vsState.inflate();

            tvContent=statePage.findViewById(R.id.tv_content);

            // The HTML shows the "管理店铺" part colored and underlined, and the whole TextView
            // receives the click.
            tvContent.setText(Html.fromHtml("恭喜!您已开店成功,立即去<font color='#03A9F4'><u>管理店铺</u></font>吧"));
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去管理店铺吧
                    if(VariableValue.loginBean.getIstatus().equals("1"))
                    {
                        // Bundle sent under "setaccount" with the user id, phone, dialog_type "2"
                        // and from_activity "mainactivity".
                        Bundle b=new Bundle();
                        b.putString("user_id",VariableValue.loginBean.getId());
                        b.putString("dialog_type","2");
                        b.putString("phone_num",VariableValue.loginBean.getPhone());
                        b.putString("from_activity","mainactivity");
                        goToOtherActivity(CommintMarchantInfoActivity.class,"setaccount",b);
                    }else{// 去店铺管理
                        // Started directly with no bundle, unlike the other branch.
                        startActivity(new Intent(mContext,MarchantShopActivity.class));
                    }
                }


            });

        }


    }
}
