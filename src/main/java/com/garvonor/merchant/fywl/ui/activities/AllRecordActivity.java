/*
 * Lists settlement records with the same paging, refresh and failure rollback as
 * AllBusinessActivity, but requests data through presenter.settleRecord. The adapter type is set
 * to 2, and the empty text refers to settlement records. The refund and detail bundles come from
 * AllBusinessActivity's static builders: refunds are tagged "AllRecordActivity", and details use
 * istatus as the status code.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.BuniessRecordAdapter;
import com.garvonor.merchant.fywl.bean.BuniessRecordBean;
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

public class AllRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData, CustomItemClickList.DealRecordLisenter {
    /**
     * Sent to settleRecord and compared with each reply's type; replies with a different type are
     * ignored.
     */
    private int allBusniessType = 0;
    private Presenter presenter;
    /**
     * The adapter is given this same list, so it is changed only with clear and addAll.
     */
    private List<BuniessRecordBean.ListBean> bRecordBean;
    private BuniessRecordAdapter bAdapter;
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;
    private RefreshListView lvAllRecord;
    private SwipeRefreshLayout refresh;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays 0 until the first non-empty reply, so load-more before then reports no more data.
     */
    private int totalPage;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_all_record, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.all_record));

        flPlaceHolder = findViewById(R.id.placeholder);
        tvPlaceHolder = findViewById(R.id.tv_placeholder);
        lvAllRecord = findViewById(R.id.lv_all_record);
        refresh = findViewById(R.id.refresh);

        presenter = new PresenterImpl(this);


        lvAllRecord.setRefresh(false);
        lvAllRecord.setListener(this);

        bRecordBean = new ArrayList<>();
        bAdapter = new BuniessRecordAdapter(bRecordBean, mContext, this);
        bAdapter.setIsShowDate(true);
        // Set only on this screen; AllBusinessActivity leaves the adapter's type at its default.
        bAdapter.setType(2);
        lvAllRecord.setAdapter(bAdapter);
        refresh.setOnRefreshListener(this);


        showProgress(true);
        presenter.settleRecord(allBusniessType, getAllRecordOptions());
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The rows are cleared before the request so the fresh page 1 replaces them.
        bRecordBean.clear();
        bAdapter.notifyDataSetChanged();
        presenter.settleRecord(allBusniessType, getAllRecordOptions());
    }

    @Override
    public void refreshMoreCallBack() {
        // Example: with totalPage 2, pageIndex 1 becomes 2 and page 2 is requested, and the next
        // call shows the toast.
        if (pageIndex >= totalPage) {
            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            lvAllRecord.setRefresh(false);
        } else {
            pageIndex++;
            presenter.settleRecord(allBusniessType, getAllRecordOptions());
        }
    }

    /**
     * pageNo is read when the map is built, so it must be incremented first.
     */
    public Map<String, String> getAllRecordOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageNo", String.valueOf(pageIndex));
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }


    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        refresh.setRefreshing(false);
        lvAllRecord.setRefresh(false);
        // A failed load-more asks for the same page again next time.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // The indicators stop on any reply, including one whose type does not match.
        refresh.setRefreshing(false);
        lvAllRecord.setRefresh(false);
        showProgress(false);
        if (allBusniessType == type) {
            BuniessRecordBean bRcordBean = GsonUtils.getGsonBean(receiveContent, BuniessRecordBean.class);
            // A scode of -3 shows the login dialog and stops before any list change.
            if (bRcordBean.getScode() == -3) {
                ToLoginlDialog.getInstanceVerfication(bRcordBean.getMsg(), "1")
                        .show(getSupportFragmentManager(), "login");
                return;
            }
            if (bRcordBean.isSuccess()&&bRcordBean.getList().size()>0){// 有数据的情况
                flPlaceHolder.setVisibility(View.GONE);
                // Taken from each non-empty page and used as the load-more limit.
                totalPage = bRcordBean.getTotalPage();
                bRecordBean.addAll(bRcordBean.getList());
                bAdapter.notifyDataSetChanged();
            }else{
                // A failed reply or an empty page shows the placeholder without clearing rows
                // already listed.
                flPlaceHolder.setVisibility(View.VISIBLE);
                tvPlaceHolder.setText("您还没有结算记录");
            }
        }
    }
    /**
     * 去退款
     */
    @Override
    public void toRefund(int index) {
        // The "AllRecordActivity" tag goes under dialog_type in the refund bundle.
        goToOtherActivity(RefundActivity.class,"refund",AllBusinessActivity.getRefundBundle(bRecordBean.get(index),"AllRecordActivity"));

    }


    public void refresh() {
        // The same reset-and-reload as onRefresh, callable directly.
        pageIndex = 1;
        bRecordBean.clear();
        bAdapter.notifyDataSetChanged();
        presenter.settleRecord(allBusniessType, getAllRecordOptions());
    }

    @Override
    public void toDealDetail(int index) {
        BuniessRecordBean.ListBean record = bRecordBean.get(index);
        // Settlement records pass istatus, not itype, as the status code for the state label.
        goToOtherActivity(DetailDealActivity.class,"detailDeal",AllBusinessActivity.getDealDetailBundle(record, record.getIstatus()));
    }

}
