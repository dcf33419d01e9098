/*
 * Shows one transaction's details in five text fields, filled either from the launching intent or
 * from a server fetch. When the bundle marks the item as message type "2", initContentView shows
 * progress and asks the presenter for the detail with request type 0, using parameters from
 * getDetailMsgOptions. The reply arrives in onReceiveDataFromNetSuccess, which fills the same
 * fields. Otherwise the bundle's own strings are copied straight into the views.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.GlobBean;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class DetailDealActivity extends BaseActivity {
    private TextView tvSerialNum;
    private TextView tvReceiveMemory;
    private TextView tvReceiveTime;
    private TextView tvFrom;
    private TextView tvState;
    /**
     * Created only on the fetch path; it stays null when the details come from the bundle.
     */
    private Presenter presenter;
    private String iType;
    private String accountId;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_deal_detail, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("交易明细");
        tvSerialNum = findViewById(R.id.tv_serial_num);
        tvReceiveMemory = findViewById(R.id.tv_receive_memory);
        tvReceiveTime = findViewById(R.id.tv_recevice_time);
        tvFrom = findViewById(R.id.tv_from);
        tvState = findViewById(R.id.tv_state);
        Bundle b = getIntent().getBundleExtra("detailDeal");
        // A missing msg_type defaults to "1", so only an explicit "2" starts a network fetch;
        // iType and accountId must be set before getDetailMsgOptions runs.
        if (b != null && b.getString("msg_type","1").equals("2")){
            showProgress(true);
            presenter = new PresenterImpl(this);
            iType = b.getString("dialog_type");
            accountId = b.getString("account_id");
            presenter.getMsgDetail(0,getDetailMsgOptions());
        }else {
            if (b != null) {
                tvSerialNum.setText(b.getString("serial_id"));
                tvReceiveMemory.setText(b.getString("recevice_memory"));
                tvReceiveTime.setText(b.getString("rececice_date"));
                tvFrom.setText(b.getString("from_key"));
                tvState.setText(b.getString("state_key"));
            }
        }

    }

    /**
     * Builds the request parameters. The message id comes from the account_id extra, the type from
     * dialog_type and the session from the logged-in user, and userType is always "2".
     */
    public Map<String,String> getDetailMsgOptions(){
        Map<String,String> maps = new HashMap<>();
        maps.put("messageId",accountId);
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        maps.put("type",iType);
        maps.put("userType","2");
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        showProgress(false);
        // Only replies tagged with request type 0, the one sent from initContentView, are parsed.
        if (type == 0){
            GlobBean globBean = GsonUtils.getGsonBean(receiveContent,GlobBean.class);
            tvSerialNum.setText(globBean.getData().getSteamId());
            tvReceiveMemory.setText(globBean.getData().getAmount()+"");
            tvReceiveTime.setText(globBean.getData().getCreateTime());
            tvFrom.setText(globBean.getData().getUser().getNickName());
            // Codes "1" to "5" each map to a state label; any other code leaves the state text as
            // it was.
            String mType = globBean.getData().getItype();
            if (mType.equals("1")) {
                tvState.setText("待结算");
            } else if (mType.equals("2")) {
                tvState.setText("已退款");
            } else if (mType.equals("3")) {
                tvState.setText("已结算");
            } else if (mType.equals("4")) {
                tvState.setText("可退款");
            } else if (mType.equals("5")) {
                tvState.setText("已完成");
            }
        }

    }
}
