/*
 * Shows an agreement page by loading the HTML string held under "result" in the "agremment" bundle
 * into a WebView; if that bundle is absent the WebView stays empty.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.garvonor.merchant.fywl.R;

public class AgremmentActivity extends BaseActivity {

    private WebView webView;
    private String result;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_agremment, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("蓝海平台协议");


        webView = findViewById(R.id.webview);

        Bundle b = getIntent().getBundleExtra("agremment");
        if (b != null) {
            result = b.getString("result");
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // With a null base URL the HTML is given as a string and decoded as UTF-8, which
            // matches the default encoding set above.
            webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
        }

    }




}
