/*
 * Shows a paged list of business records with swipe-to-refresh and load-more. initContentView
 * builds the list and adapter and requests page 1. onRefresh and refresh reset to page 1 and clear
 * the rows. refreshMoreCallBack steps pageIndex forward until it reaches totalPage. Each
 * successful reply appends its rows, and a failure steps pageIndex back. The static bundle
 * builders are also used by AllRecordActivity to open the refund and detail screens.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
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

public class AllBusinessActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData, CustomItemClickList.DealRecordLisenter {
    /**
     * Sent as the request type and compared with each reply's type; replies with a different type
     * are ignored.
     */
    private int allBusniessType = 0;
    private Presenter presenter;
    /**
     * The adapter is given this same list, so it must be changed in place with clear and addAll,
     * never reassigned.
     */
    private List<BuniessRecordBean.ListBean> bRecordBean;
    private BuniessRecordAdapter bAdapter;
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;
    private RefreshListView lvAllRecord;
    private SwipeRefreshLayout refresh;
    /**
     * One-based page number; each request asks for pageSize (10) rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays 0 until the first non-empty reply, so an early load-more sees pageIndex 1 >= 0 and
     * reports no more data.
     */
    private int totalPage;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_all_buesiness, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("全部记录");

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
        lvAllRecord.setAdapter(bAdapter);
        refresh.setOnRefreshListener(this);


        showProgress(true);
        presenter.getBuniessRecode(allBusniessType, getAllRecordOptions());
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The rows are cleared before the request so page 1 replaces the old rows instead of being
        // appended after them.
        bRecordBean.clear();
        bAdapter.notifyDataSetChanged();
        presenter.getBuniessRecode(allBusniessType, getAllRecordOptions());
    }

    @Override
    public void refreshMoreCallBack() {
        // Example: with totalPage 3, pageIndex 3 shows the toast, while pageIndex 2 becomes 3 and
        // page 3 is requested.
        if (pageIndex >= totalPage) {
            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            lvAllRecord.setRefresh(false);
        } else {
            pageIndex++;
            presenter.getBuniessRecode(allBusniessType, getAllRecordOptions());
        }
    }

    /**
     * A new map is built for every request with the current pageIndex, so the page must be changed
     * before this is called.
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
        // The spinner and the load-more indicator stop on any reply, even one for another type.
        refresh.setRefreshing(false);
        lvAllRecord.setRefresh(false);
        showProgress(false);
        if (allBusniessType == type) {
            BuniessRecordBean bRcordBean = GsonUtils.getGsonBean(receiveContent, BuniessRecordBean.class);
            // A scode of -3 opens the login dialog and returns, leaving the list and the page
            // state unchanged.
            if (bRcordBean.getScode() == -3) {
                ToLoginlDialog.getInstanceVerfication(bRcordBean.getMsg(), "1")
                        .show(getSupportFragmentManager(), "login");
                return;
            }
            if (bRcordBean.isSuccess()&&bRcordBean.getList().size()>0){// 有数据的情况
                flPlaceHolder.setVisibility(View.GONE);
                // Updated on every non-empty page, so the last reply sets the limit used by
                // refreshMoreCallBack.
                totalPage = bRcordBean.getTotalPage();
                bRecordBean.addAll(bRcordBean.getList());
                bAdapter.notifyDataSetChanged();
            }else{
                // A failed reply or an empty page shows the placeholder; rows already listed and
                // totalPage are left unchanged.
                flPlaceHolder.setVisibility(View.VISIBLE);
                tvPlaceHolder.setText("您还没有营业记录");
            }
        }
    }
    /**
     * 去退款
     */
    @Override
    public void toRefund(int index) {
        // index is a position in bRecordBean, so it must match the adapter's current rows.
        goToOtherActivity(RefundActivity.class,"refund",getRefundBundle(bRecordBean.get(index),"AllBusinessActivity"));

    }

    /**
     * The "refund" bundle for RefundActivity; dialogType names the screen whose list is reloaded
     * after the refund.
     */
    static Bundle getRefundBundle(BuniessRecordBean.ListBean record, String dialogType) {
        // Amount is stored as its String.valueOf text, the record id goes under seller_id and the
        // name under from_key.
        Bundle b=new Bundle();
        b.putString("recevice_memory",String.valueOf(record.getAmount()));
        b.putString("seller_id", record.getId());
        b.putString("from_key", record.getName());
        b.putString("dialog_type",dialogType);
        return b;
    }


    public void refresh() {
        // The same reset-and-reload as onRefresh, but it can be called directly rather than by the
        // swipe gesture.
        pageIndex = 1;
        bRecordBean.clear();
        bAdapter.notifyDataSetChanged();
        presenter.getBuniessRecode(allBusniessType, getAllRecordOptions());
    }

    @Override
    public void toDealDetail(int index) {
        BuniessRecordBean.ListBean record = bRecordBean.get(index);
        // Business records pass itype as the status code used for the state label.
        goToOtherActivity(DetailDealActivity.class,"detailDeal",getDealDetailBundle(record, record.getItype()));
    }

    /**
     * The "detailDeal" bundle for DetailDealActivity; type is the record's status code, which the
     * list's adapter reads (itype of a business record, istatus of a settlement).
     */
    static Bundle getDealDetailBundle(BuniessRecordBean.ListBean record, String type) {
        Bundle b=new Bundle();
        b.putString("serial_id",record.getSteamId());
        b.putString("recevice_memory",String.valueOf(record.getAmount()));
        b.putString("rececice_date",record.getCreateTime());
        // A null name leaves from_key out of the bundle instead of storing null.
        if(record.getName()!=null)
            b.putString("from_key",record.getName());
        // Maps status 1 to 5 to a label. Any other value passes no "state_key". A null type throws
        // here.
        if(type.equals("1"))
        {
            b.putString("state_key","待结算");
        }else if(type.equals("2"))
        {
            b.putString("state_key","已退款");

        }else if(type.equals("3"))
        {
            b.putString("state_key","已结算");

        }else if(type.equals("4"))
        {
            b.putString("state_key","可退款");

        }else if(type.equals("5"))
        {
            b.putString("state_key","已完成");
        }
        return b;
    }

}
