/*
 * Gives each fragment a shared shell: a title bar and a content frame filled from getTitleBarView
 * and the subclass's getContentView, plus one progress dialog used by showProgress. onCreateView
 * builds the dialog and captures mContext, and onViewCreated then calls initContentView followed
 * by initParams, so subclasses can show progress and start requests during initContentView.
 * Network callbacks from PresenterView default to doing nothing on success and hiding the dialog
 * on failure.
 */
package com.garvonor.merchant.fywl.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.interf.PresenterView;

public abstract class BaseFragment extends Fragment implements PresenterView,View.OnClickListener{
    public static final int REQUEST_CAMERA_PERM = 101;
    protected Context mContext;
    private ImageView iv_zxing;
    public ImageView iv_remind;
    private String mTag;
    private ProgressDialog progressDialog;
    private ViewGroup titleBar;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // mContext is set only here, so it is null until the view has been created.
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_base,null);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fragment_content);
        titleBar = (ViewGroup) view.findViewById(R.id.title_bar_fragment);
        // The title bar is added even when a subclass later hides it with hideTitleBar.
        titleBar.addView(getTitleBarView());
        frameLayout.addView(getContentView()) ;
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Dismissing before the view is destroyed keeps the dialog from staying open after its
        // screen has gone.
        showProgress(false);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initContentView(view);
        initParams();
    }

    protected abstract View getContentView();

    protected  abstract void initContentView(View view);

    protected abstract void initParams();

    protected View getTitleBarView() {
        return View.inflate(getContext(), R.layout.title_bar_fragment,null);
    }

    /**
     * Works only after onCreateView, which assigns titleBar.
     */
    protected void hideTitleBar(){
        titleBar.setVisibility(View.GONE);
    }


    @Override
    public void onReceiveDataFromNetFailure() {
        // Default failure handling only hides the progress dialog; subclasses stop their own
        // refresh indicators.
        showProgress(false);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {

    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getmTag() {
        return mTag;
    }
    public void goToOtherActivity(Class clazz) {
        goToOtherActivity(clazz, null, null);
    }

    public void goToOtherActivity(Class clazz, String bundleKeyName, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        // The bundle is added as one nested extra under bundleKeyName, and only when both are
        // non-null.
        if (bundle != null && bundleKeyName != null) {
            intent.putExtra(bundleKeyName, bundle);
        }
        startActivity(intent);
    }

    public void showProgress(boolean show) {
        // Showing needs the dialog from onCreateView; hiding checks for null and for an open
        // dialog, so it may be called before creation or twice.
        if (show){
            progressDialog.show();
        }else{
            if (progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
}
