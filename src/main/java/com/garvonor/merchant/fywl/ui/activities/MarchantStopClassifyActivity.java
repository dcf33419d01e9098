package com.garvonor.merchant.fywl.ui.activities;

import android.view.View;

import com.garvonor.merchant.fywl.R;

public class MarchantStopClassifyActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_ms_classify, null);
    }

    @Override
    protected void initContentView() {

    }
}
