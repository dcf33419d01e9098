/*
 * Shows one points record, passed through the intent as a parcelable under "integral"; dialog_type
 * chooses how to read it. "1" reads an AllScoreBean.ListBean and "2" a PendingScoreBean.ListBean.
 * Both branches fill the same views: source label, formatted score, status label, creation time,
 * serial number and an optional remark row. With no bundle, or any other dialog_type, the views
 * keep their layout defaults.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.AllScoreBean;
import com.garvonor.merchant.fywl.bean.PendingScoreBean;
import com.garvonor.merchant.fywl.utils.ConstantValue;

public class DetailIntgralActivity extends BaseActivity {
    private TextView tvIntegral;
    private TextView tvIstatus;
    private TextView tvFrom;
    private TextView tvRemark;
    private TextView tvCreateTime;
    private TextView tvNum;
    /**
     * Row that holds the remark; it is shown or hidden together with tvRemark's content.
     */
    private FrameLayout flRemark;
    private FrameLayout flFrom;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_integral_detail, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("积分详情");
        flRemark = findViewById(R.id.fl_remark);
        flFrom = findViewById(R.id.fl_from);
        tvIntegral = findViewById(R.id.tv_integral);
        tvIstatus = findViewById(R.id.tv_istatus);
        tvFrom = findViewById(R.id.tv_from);
        tvRemark = findViewById(R.id.tv_remark);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvNum = findViewById(R.id.tv_num);
        Bundle b = getIntent().getBundleExtra("integral");
        if (b != null) {
            String type = b.getString("dialog_type");
            // The bundle and the parcelable inside it both use the key "integral"; dialog_type
            // must be present, since equals is called on it.
            if (type.equals("1")) {
                AllScoreBean.ListBean integral = b.getParcelable("integral");
                // Only itype "1" gets the first source label; every other value falls to the
                // second.
                if (integral.getItype().equals("1")) {
                    tvFrom.setText("充值赠送");
                } else {
                    tvFrom.setText("风米转云米赠送");
                }
                // ConstantValue.df is a shared number formatter applied to the score.
                tvIntegral.setText(ConstantValue.df.format(integral.getScore()));
                // Status codes "1" to "7" each map to a label; an unmatched code leaves the status
                // text unchanged.
                if (integral.getIstatus().equals("1")) {
                    tvIstatus.setText("待处理");
                } else if (integral.getIstatus().equals("2")) {
                    tvIstatus.setText("处理失败");
                } else if (integral.getIstatus().equals("3")) {
                    tvIstatus.setText("处理成功");
                } else if (integral.getIstatus().equals("4")) {
                    tvIstatus.setText("拒绝");
                } else if (integral.getIstatus().equals("5")) {
                    tvIstatus.setText("信息错误");
                } else if (integral.getIstatus().equals("6")) {
                    tvIstatus.setText("异常");
                } else if (integral.getIstatus().equals("7")) {
                    tvIstatus.setText("冻结积分大于提现积分");
                }
                // Cuts the time at its last colon to drop the seconds, so "hh:mm:ss" shows as
                // "hh:mm".
                if (integral.getCreateTime() != null)
                    tvCreateTime.setText(integral.getCreateTime().substring(0, integral.getCreateTime().lastIndexOf(":")));
                tvNum.setText(integral.getSteamId());
                // The remark row is shown only when remark text exists, and is hidden otherwise so
                // no empty row remains.
                if (integral.getExplainEx() != null) {
                    flRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(integral.getExplainEx());
                } else {
                    flRemark.setVisibility(View.GONE);
                }

            } else if (type.equals("2")) {
                // Pending records read the same fields, but only status codes "1" to "3" are
                // recognised here.
                PendingScoreBean.ListBean integral = b.getParcelable("integral");
                if (integral.getItype().equals("1")) {
                    tvFrom.setText("充值赠送");
                } else {
                    tvFrom.setText("风米转云米赠送");
                }
                tvIntegral.setText(ConstantValue.df.format(integral.getScore()));
                if (integral.getIstatus().equals("1")) {
                    tvIstatus.setText("待处理");
                } else if (integral.getIstatus().equals("2")) {
                    tvIstatus.setText("处理失败");
                } else if (integral.getIstatus().equals("3")) {
                    tvIstatus.setText("处理成功");
                }
                if (integral.getCreateTime() != null)
                    tvCreateTime.setText(integral.getCreateTime().substring(0, integral.getCreateTime().lastIndexOf(":")));
                tvNum.setText(integral.getSteamId());
                if (integral.getExplainEx() != null) {
                    flRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(integral.getExplainEx());
                } else {
                    flRemark.setVisibility(View.GONE);
                }
            }

        }
    }
}
