/*
 * Shows paged settlement records for a date range, by default from the first day of the current
 * month to today, with the total amount above the list. getSettleOptions builds every request from
 * beginTime, endTime and pageIndex. Replies are appended to bRecordBean, the list the adapter
 * displays. Swipe-to-refresh and a new range from DateActivity reset to page 1 and clear the list
 * first. Load-more steps pageIndex up until it reaches totalPage. The day count label is
 * recomputed from the two date labels in onResume.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.BuniessRecordAdapter;
import com.garvonor.merchant.fywl.bean.BuniessRecordBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.ConstantValue;
import com.garvonor.merchant.fywl.utils.DateUtils;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.garvonor.merchant.fywl.weight.RefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettleAccountActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData,CustomItemClickList.DealRecordLisenter {
    private Presenter presenter;
    private int buniessRecordType = 0;
    private RefreshListView lvBuniessRecord;
    private List<BuniessRecordBean.ListBean> bRecordBean;
    private BuniessRecordAdapter bAdapter;
    /**
     * Request code for DateActivity; onActivityResult handles only this code.
     */
    private int requestSettleCode=1;
    /**
     * Zero until the first successful reply, so a load-more before then shows the "no more data"
     * toast.
     */
    private int totalPage;
    private int pageIndex = 1;
    private int pageSize = 10;
    private String endTime;
    private String beginTime;
    private Intent in;
    private TextView tvEndTime;
    private TextView tvBeginTime;
    private TextView tvMemory;
    private TextView tvStactisDay;

    /**
     * Both range strings use this day-only format, and getSettleOptions appends a midnight time to
     * each.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    private SwipeRefreshLayout refresh;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_settle_account, null);
    }

    @Override
    protected void initContentView() {
       presenter=new PresenterImpl(this);
    lvBuniessRecord=(RefreshListView)findViewById(R.id.lv_record);
    refresh=(SwipeRefreshLayout)findViewById(R.id.refresh);
        tvBeginTime=(TextView)findViewById(R.id.tv_begin_time);
        tvEndTime=(TextView)findViewById(R.id.tv_end_time);
        tvMemory=(TextView)findViewById(R.id.tv_memory);
        tvStactisDay=(TextView)findViewById(R.id.tv_statistics_day);
        setTitleCenterText(getString(R.string.settle_record));
        setRightColor(R.color.colorAccent);
        TextView tvRight = (TextView) setRightText(getString(R.string.all_record));
        // Calendar keeps the current time of day, but only the date part is formatted.
        beginTime=sdf.format(getFirstdayofThisMonth());
        endTime=sdf.format(new Date());
        tvBeginTime.setText(beginTime);
        tvEndTime.setText(endTime);
        bRecordBean=new ArrayList<>();
        bAdapter=new BuniessRecordAdapter(bRecordBean,mContext,this);
        bAdapter.setIsShowDate(false);
        bAdapter.setType(2);
        lvBuniessRecord.setAdapter(bAdapter);
        // The indicator is hidden in onReceiveDataFromNetSuccess.
        showProgress(true);
        presenter.settleRecord(buniessRecordType,getSettleOptions());
        tvRight.setOnClickListener(this);
        refresh.setOnRefreshListener(this);
        lvBuniessRecord.setListener(this);
        lvBuniessRecord.setRefresh(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Recomputed on every resume from the labels' text, so a range chosen in DateActivity,
            // delivered in onActivityResult before onResume, is counted. If parsing fails, the
            // trace is printed and the label keeps its previous text.
            tvStactisDay.setText("统计"+ DateUtils.getDayByDate(tvEndTime.getText().toString(),tvBeginTime.getText().toString())+"天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the current date's day of month to 1 and keeps the time of day.
     */
    public static Date getFirstdayofThisMonth(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_right:
                startActivity(new Intent(mContext, AllRecordActivity.class));
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Resets before requesting, so page 1 is appended to an empty list.
        pageIndex=1;
        bRecordBean.clear();
        bAdapter.notifyDataSetChanged();
        presenter.settleRecord(buniessRecordType, getSettleOptions());
    }

    @Override
    public void refreshMoreCallBack() {
        // For example, totalPage 3 and pageIndex 3 shows the toast; pageIndex 2 asks for page 3.
        if(pageIndex >= totalPage){
            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            lvBuniessRecord.setRefresh(false);
        } else{
            pageIndex++;
            presenter.settleRecord(buniessRecordType, getSettleOptions());
        }
    }

    @Override
    public void toRefund(int index) {
        // The index refers to bRecordBean, the same list the adapter shows.
        goToOtherActivity(RefundActivity.class,"refund",AllBusinessActivity.getRefundBundle(bRecordBean.get(index),"SettleAccountActivity"));
    }

    @Override
    public void toDealDetail(int index) {
        BuniessRecordBean.ListBean record = bRecordBean.get(index);
        goToOtherActivity(DetailDealActivity.class,"detailDeal",AllBusinessActivity.getDealDetailBundle(record, record.getIstatus()));
    }

    public  Map<String,String> getSettleOptions(){
        Map<String,String> maps=new HashMap<>();
        // Both bounds are sent as midnight of their day.
        maps.put("begin_time",beginTime+" 00:00:00");
        maps.put("end_time",endTime +" 00:00:00");
        maps.put("pageNo",String.valueOf(pageIndex));
        maps.put("pageSize",String.valueOf(pageSize));
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }

    public void toSetBuniessTime(View v) {
        in=new Intent(mContext, DateActivity.class);
        in.putExtra("begin_date",beginTime);
        in.putExtra("end_date",endTime);
        startActivityForResult(in,requestSettleCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    // Only results from this screen's own request that end with RESULT_OK are used. A label is
    // updated only for a non-null date.
    if(requestCode==requestSettleCode && resultCode== Activity.RESULT_OK){
        beginTime=data.getStringExtra("begin_date");
        endTime=data.getStringExtra("end_date");
        if(beginTime!=null){
            tvBeginTime.setText(beginTime);
        }
        if(endTime!=null){
            tvEndTime.setText(endTime);
        }
        // Clears the list and restarts at page 1 so the new range does not mix with old rows.
        bRecordBean.clear();
        bAdapter.notifyDataSetChanged();
        pageIndex=1;
        presenter.settleRecord(buniessRecordType,getSettleOptions());

    }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // All three loading indicators stop for any successful reply, including the login case.
        refresh.setRefreshing(false);
        lvBuniessRecord.setRefresh(false);
        showProgress(false);
        if(buniessRecordType==type) {
            BuniessRecordBean bRcordBean = GsonUtils.getGsonBean(receiveContent, BuniessRecordBean.class);
            // Status code -3 opens the login dialog with the server message and leaves the list
            // unchanged.
            if (bRcordBean.getScode() == -3) {
                ToLoginlDialog.getInstanceVerfication(bRcordBean.getMsg(), "1").show(getSupportFragmentManager(), "login");
            } else if (bRcordBean.isSuccess()) {
                totalPage = bRcordBean.getTotalPage();
                // The span covers the characters before the first '.', so the formatted amount
                // must contain one. For example, "12.50" has "12" drawn three times larger,
                // followed by ".50元" at normal size.
                String str = ConstantValue.df.format(bRcordBean.getMoney());
                int end = str.indexOf(".");
                Spannable span = new SpannableString(str + "元");
                span.setSpan(new RelativeSizeSpan(3f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMemory.setText(span);
                // Appends rather than replaces, so loaded pages build up until a refresh or range
                // change clears the list.
                bRecordBean.addAll(bRcordBean.getList());
                bAdapter.notifyDataSetChanged();
            }
        }
    }
}
