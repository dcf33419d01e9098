/*
 * Shows the body of one system message passed in the intent as a parcelable, rendering its content
 * as HTML so markup appears as styled text.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.MsgBean;

public class DetailMsgActivity extends BaseActivity {

    private MsgBean.ListBean msg;
    private TextView tvContent;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_detail_msg, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("系统消息");
        setTitleBackground(R.color.colorAccent);
        tvContent = findViewById(R.id.tv_content);
        Bundle b = getIntent().getBundleExtra("detailMsg");
        // Without the "detailMsg" bundle nothing is shown and msg stays null.
        if (b != null){
            msg = b.getParcelable("msg");
            tvContent.setText(Html.fromHtml(msg.getContent()));
        }
    }
}
