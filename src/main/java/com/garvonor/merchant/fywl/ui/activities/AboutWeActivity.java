/*
 * Shows the service phone and five percentage rates. initContentView finds the views, creates the
 * presenter with this activity as the callback, shows the progress dialog and requests the data
 * with the session id. The reply comes back in onReceiveDataFromNetSuccess. That method hides the
 * dialog, parses the reply, and then either asks for a new login, fills the views, or toasts the
 * message.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.AboutBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们：显示客服电话和各项比例
 */
public class AboutWeActivity extends BaseActivity {
    /**
     * Request code passed with the call; this screen makes a single request, so
     * onReceiveDataFromNetSuccess doesn't check it.
     */
    private int phoneType = 0;
    private Presenter presenter;
    private TextView tvServicePhone;
    private TextView tvGetmoneyScale;
    private TextView tvConsumeScale;
    private TextView tvRecommendScale;
    private TextView tvRechargeScale;
    private TextView tvSellerMoneyScale;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_about_we, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("关于我们");
        tvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
        tvGetmoneyScale = (TextView) findViewById(R.id.tv_getmoney_scale);
        tvConsumeScale = (TextView) findViewById(R.id.tv_consume_scale);
        tvRecommendScale = (TextView) findViewById(R.id.tv_recommend_scale);
        tvRechargeScale = (TextView) findViewById(R.id.tv_recharge_scale);
        tvSellerMoneyScale = (TextView) findViewById(R.id.tv_seller_money_scale);
        presenter = new PresenterImpl(this);
        // Shown before the call; both the success handler and BaseActivity's failure handler hide
        // it again.
        showProgress(true);
        presenter.getPhone(phoneType, getPhoneParams());
    }

    private Map<String, String> getPhoneParams() {
        Map<String, String> maps = new HashMap<>();
        // Needs a logged-in session: VariableValue.loginBean has to be set before this screen
        // opens, or this line throws a NullPointerException.
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        AboutBean aboutBean = GsonUtils.getGsonBean(receiveContent, AboutBean.class);
        // -3 is checked before success, so it wins even if success were true; the dialog gets the
        // reply's message and "1".
        if (aboutBean.getScode() == -3) {
            ToLoginlDialog.getInstanceVerfication(aboutBean.getMsg(), "1").show(getSupportFragmentManager(), "login");
        } else if (aboutBean.isSuccess()) {
            tvServicePhone.setText(aboutBean.getPhone());
            // 比例都是百分数
            tvGetmoneyScale.setText(aboutBean.getGetmoney_scale() + "%");
            tvConsumeScale.setText(aboutBean.getConsume_scale() + "%");
            tvRecommendScale.setText(aboutBean.getRecommend_scale() + "%");
            tvRechargeScale.setText(aboutBean.getRecharge_scale() + "%");
            tvSellerMoneyScale.setText(aboutBean.getSeller_money_scale() + "%");
        } else {
            Toast.makeText(mContext, aboutBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
