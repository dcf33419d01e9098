/*
 * Shows a paged list of pending score records, loading page one on start, resetting to it on
 * pull-to-refresh and asking for the next page on load-more while pageNo is below totalPage. Each
 * successful reply appends its rows to the list shared with PendingScoreAdapter and refreshes
 * totalPage. The type argument of the success callback is ignored, since every request is sent
 * with type 0.
 */
package com.garvonor.merchant.fywl.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.PendingScoreAdapter;
import com.garvonor.merchant.fywl.bean.PendingScoreBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.garvonor.merchant.fywl.weight.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingScoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {


    private SwipeRefreshLayout swipe_fresh;
    private RefreshListView refresh_listview;
    private Presenter presenter;
    private List<PendingScoreBean.ListBean> list;
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * Starts at 1, so a load-more before any reply sees 1 < 1 as false and shows the no-more-data
     * toast.
     */
    private int totalPage = 1;
    private PendingScoreAdapter pendingScoreAdapter;
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;
    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_pending_score,null);
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        presenter=new PresenterImpl(this);
        list = new ArrayList<>();
        pendingScoreAdapter = new PendingScoreAdapter(list);
        flPlaceHolder = (FrameLayout) view.findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) view.findViewById(R.id.tv_placeholder);
        swipe_fresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview = (RefreshListView)view.findViewById(R.id.refresh_listview);
        refresh_listview.setAdapter(pendingScoreAdapter);
        refresh_listview.setListener(this);
        refresh_listview.setRefresh(false);
        showProgress(true);
        // The progress dialog exists because BaseFragment created it in onCreateView before this
        // method runs.
        presenter.getPendingScore(0,getPendingScoreParams());
    }

    /**
     * pageNo is read at call time, so callers change it first; pageNo 2 gives pageNo "2" and
     * pageSize "10".
     */
    private Map<String,String> getPendingScoreParams(){
        Map<String,String> params = new HashMap<>();
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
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
        // Clearing and resetting before the request makes the first-page reply replace the rows
        // rather than follow them.
        pageNo=1;
        list.clear();
        pendingScoreAdapter.notifyDataSetChanged();
        presenter.getPendingScore(0,getPendingScoreParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // Example: pageNo 1 and totalPage 4 requests page 2; pageNo 4 and totalPage 4 stops the
        // footer and shows the toast.
        if(pageNo<totalPage){
            pageNo++;
            presenter.getPendingScore(0,getPendingScoreParams());
        }else{
            refresh_listview.setRefresh(false);
            Toast.makeText(mContext,"没有更多数据!",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        // Both indicators stop for every reply, including the -3 one, before the body is parsed.
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        PendingScoreBean pendingSocreBean = GsonUtils.getGsonBean(receiveContent,PendingScoreBean.class);
        if (pendingSocreBean.getScode()==-3){
            ToLoginlDialog.getInstanceVerfication(pendingSocreBean.getMsg(),"1").show(getChildFragmentManager(),"login");
        } else if (pendingSocreBean.isSuccess()) {
            flPlaceHolder.setVisibility(View.GONE);
            // totalPage follows each successful reply, so the load-more limit tracks the server's
            // latest count.
            totalPage = pendingSocreBean.getTotalPage();
            list.addAll(pendingSocreBean.getList());
            pendingScoreAdapter.notifyDataSetChanged();
        } else if (pageNo > 1) {
            // An unsuccessful later page keeps the rows listed, and the next load-more asks for it
            // again.
            pageNo--;
        }else{
            // An unsuccessful first page shows the empty placeholder.
            flPlaceHolder.setVisibility(View.VISIBLE);
            tvPlaceHolder.setText("您还没有相关积分记录");
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // The base handler hides the progress dialog; the indicators are stopped here.
        super.onReceiveDataFromNetFailure();
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // A failed load-more is asked for again by the next one.
        if (pageNo > 1) {
            pageNo--;
        }
    }
}
