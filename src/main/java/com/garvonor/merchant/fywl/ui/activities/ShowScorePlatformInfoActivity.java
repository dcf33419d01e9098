/*
 * Shows the integral platform name and phone number held in VariableValue and greets the user with
 * the account name. The save button opens ScorePlatformInfoActivity. The name and phone are read
 * in onResume, so changes made on that screen show here on return, while the greeting is set only
 * once at creation.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.utils.VariableValue;

public class ShowScorePlatformInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_account;
    private TextView tv_phone_show;
    private Button btn_save;
    private TextView tv_user_name;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_show_scoreplatform_info, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("积分平台信息");
        tv_account = (TextView) findViewById(R.id.tv_show);
        tv_phone_show = (TextView) findViewById(R.id.tv_phone_show);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // Reads the login bean directly and is set only at creation.
        tv_user_name.setText(VariableValue.loginBean.getAccount()+" 您好");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading these in onResume picks up values changed while the other screen was open.
        tv_account.setText(VariableValue.integralPlatfromName);
        tv_phone_show.setText(VariableValue.integralPlatfromPhone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                goToOtherActivity(ScorePlatformInfoActivity.class);
                break;
        }
    }
}
