package com.garvonor.merchant.fywl.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.interf.PresenterView;
import com.garvonor.merchant.fywl.utils.ActivityManager;
import com.luck.picture.lib.model.PictureConfig;

/**
 * Base for activities: wraps the subclass content under a shared title bar (activity_base) and
 * owns a progress dialog and the network callbacks. Every live instance is kept in
 * ActivityManager.
 */
public abstract class BaseActivity extends FragmentActivity implements PresenterView {
    protected Context mContext;
    private ProgressDialog progressDialog;
    private View titleBar;
    private View imgBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    // true: 返回键把应用退到后台，而不是关闭页面
    private boolean isMoveToBg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getContentView, which inflates with it.
        mContext = this;
        setContentView(R.layout.activity_base);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        // Touching outside does not dismiss the dialog; the back key still does, since cancelable
        // is left at its default.
        progressDialog.setCanceledOnTouchOutside(false);

        titleBar = findViewById(R.id.base_title_bar);
        imgBack = findViewById(R.id.base_back);
        tvTitle = (TextView) findViewById(R.id.base_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        // getContentView is called exactly once, here, after mContext is set.
        content.addView(getContentView());

        // Registered before initContentView runs, and removed only in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        // The content is attached here, so subclasses can look up its views in initContentView.
        initContentView();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the manager does not keep an activity that has been
        // destroyed.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract View getContentView();

    protected abstract void initContentView();

    public void hideTitieBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void setTitleCenterText(String title) {
        tvTitle.setText(title);
    }

    /**
     * @param colorRes a colour resource, e.g. R.color.colorAccent
     */
    public void setTitleBackground(int colorRes) {
        titleBar.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void hideImgBack() {
        imgBack.setVisibility(View.GONE);
    }

    /**
     * Shows the title bar's right text (id tv_right) and returns it; the caller sets its click
     * listener.
     */
    public View setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        return tvRight;
    }

    /**
     * @param colorRes a colour resource for the right text
     */
    public void setRightColor(int colorRes) {
        tvRight.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * Shows the title bar's right image (id iv_right) and returns it; the caller sets its click
     * listener.
     */
    public View setRightImg(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
        return ivRight;
    }

    public void setActivityMoveToBg(boolean isMoveToBg) {
        this.isMoveToBg = isMoveToBg;
    }

    /**
     * Picture selection: at most maxSelectNum images may be picked.
     */
    public void setFunctionOptions(int maxSelectNum) {
        // PictureConfig is a shared instance, so this limit stays for every later picker until it
        // is set again.
        PictureConfig.getInstance().setMaxSelectNum(maxSelectNum);
    }

    /**
     * The title bar's back arrow (android:onClick in activity_base).
     */
    public void toBack(View v) {
        // finish bypasses onBackPressed, so the back arrow closes the page even when isMoveToBg is
        // true.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isMoveToBg) {
            // Passing true moves the task back even when this activity is not the task's root.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // Default failure handling only hides the progress dialog.
        showProgress(false);
    }

    /**
     * Empty default; screens that request data override it and parse the text themselves.
     */
    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {

    }

    public void goToOtherActivity(Class clazz) {
        goToOtherActivity(clazz, null, null);
    }

    public void goToOtherActivity(Class clazz, String bundleKeyName, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        // The bundle is attached only when both key and bundle are non-null.
        if (bundle != null && bundleKeyName != null) {
            // The whole bundle goes in as one extra under bundleKeyName, so the receiver must read
            // it with getBundleExtra on that key.
            intent.putExtra(bundleKeyName, bundle);
        }
        startActivity(intent);
    }

    public void showProgress(boolean show) {
        if (show) {
            // There is one dialog per activity, so calling show again does not stack dialogs.
            progressDialog.show();
        } else {
            // Dismisses only when showing, so hiding twice or before any show does nothing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
