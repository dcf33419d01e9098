/*
 * Shows a paged list of score records with the user's total score above it. The first page loads
 * on start, pull-to-refresh resets to page one, and reaching the list end asks for the next page
 * while pageNo is below totalPage. Every successful reply appends its rows to the list shared with
 * AllScoreAdapter and updates the total and page count. pageNo is read when the request parameters
 * are built, so it must be set before getMySocreParams is called.
 */
package com.garvonor.merchant.fywl.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.AllScoreAdapter;
import com.garvonor.merchant.fywl.bean.AllScoreBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.ConstantValue;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.garvonor.merchant.fywl.weight.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllScoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {

    private SwipeRefreshLayout swipe_fresh;
    private RefreshListView refresh_listview;
    private List<AllScoreBean.ListBean> list;
    private AllScoreAdapter allScoreAdapter;
    private TextView tv_my_socre;
    private Presenter presenter;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * Stays 0 until a successful reply, so a load-more before then goes straight to the
     * no-more-data toast.
     */
    private int totalPage;
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;
    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_all_socre,null);
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        flPlaceHolder = (FrameLayout) view.findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) view.findViewById(R.id.tv_placeholder);
        tv_my_socre = (TextView) view.findViewById(R.id.tv_my_socre);
        presenter = new PresenterImpl(this);
        swipe_fresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview = (RefreshListView) view.findViewById(R.id.refresh_listview);
        refresh_listview.setListener(this);
        list = new ArrayList<>();
        allScoreAdapter = new AllScoreAdapter(list);
        refresh_listview.setAdapter(allScoreAdapter);
        refresh_listview.setRefresh(false);
        showProgress(true);
        // Request type 0 is the only one sent; onReceiveDataFromNetSuccess ignores it.
        presenter.getMyScore(0,getMySocreParams());

    }

    /**
     * Example: pageNo 3 gives pageNo "3", pageSize "10" and the session id.
     */
    private Map<String,String> getMySocreParams(){
        Map<String,String> params = new HashMap<>();
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("sessionId",VariableValue.loginBean.getSessionId());
        return params;
    }
    @Override
    protected void initParams() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Resetting pageNo and clearing before the request makes the reply replace the old rows
        // instead of following them.
        pageNo = 1;
        list.clear();
        allScoreAdapter.notifyDataSetChanged();
        presenter.getMyScore(0,getMySocreParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // Example: pageNo 2 and totalPage 3 requests page 3; pageNo 3 and totalPage 3 shows the
        // toast and stops the footer without a request.
        if (pageNo<totalPage){
            pageNo++;
            presenter.getMyScore(0,getMySocreParams());
        }else{
            Toast.makeText(mContext,"没有更多数据",Toast.LENGTH_SHORT).show();
            refresh_listview.setRefresh(false);
        }
    }
    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        AllScoreBean myScoreBean = GsonUtils.getGsonBean(receiveContent,AllScoreBean.class);
        // A scode of -3 opens ToLoginlDialog and adds no rows.
        if (myScoreBean.getScode()==-3){
            ToLoginlDialog.getInstanceVerfication(myScoreBean.getMsg(),"1").show(getChildFragmentManager(),"login");
        } else {
            refresh_listview.setRefresh(false);
            swipe_fresh.setRefreshing(false);
            if (myScoreBean.isSuccess()){
                flPlaceHolder.setVisibility(View.GONE);

                // The header total is rewritten from each successful page, formatted with
                // ConstantValue.df.
                tv_my_socre.setText(ConstantValue.df.format(myScoreBean.getTotalScore()));
                // totalPage is taken from every successful reply, so later load-more checks use
                // the server's latest count.
                totalPage = myScoreBean.getTotalPage();
                list.addAll(myScoreBean.getList());
                allScoreAdapter.notifyDataSetChanged();
            } else if (pageNo > 1) {
                // An unsuccessful later page keeps the rows listed, and the next load-more asks
                // for it again.
                pageNo--;
            }else {
                // An unsuccessful first page shows the empty placeholder.
                flPlaceHolder.setVisibility(View.VISIBLE);
                tvPlaceHolder.setText("您还没有相关积分记录");
            }
        }

    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // The base handler hides the progress dialog; this override also stops both refresh
        // indicators.
        super.onReceiveDataFromNetFailure();
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // A failed load-more is asked for again by the next one.
        if (pageNo > 1) {
            pageNo--;
        }
    }
}
