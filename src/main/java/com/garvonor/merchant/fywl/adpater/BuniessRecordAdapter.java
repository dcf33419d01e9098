/*
 * Feeds a ListView with business records, each row showing a formatted amount, a source name, a
 * time, a status icon and label, and optionally a month header. getView reuses a recycled row
 * through a ViewHolder kept in the view's tag, then fills it from the record at that position. The
 * type field, set through setType, picks which status field and which name source are read.
 * setIsShowDate turns on month grouping, which compares each record's month prefix with the
 * previous record's. Taps go back by position to the listener given in the constructor: a row tap
 * asks for details, and a tap on a status "4" label asks for a refund.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.BuniessRecordBean;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.utils.ConstantValue;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.List;

/**
 *
 * <业务记录listview适配器>
 */
public class BuniessRecordAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    private List<BuniessRecordBean.ListBean> bunniessRecords;
    private Context mContext;
    private LayoutInflater mLayout;
    private CustomItemClickList.DealRecordLisenter dealRecordLisenter;
    /**
     * Off by default. While false, getView never touches tvDate, so the header keeps whatever the
     * layout or a recycled row left there.
     */
    private boolean isShowDate=false;
    //记录类型：1 取 itype 与用户昵称，2 取 istatus 与名称
    private int type=1;

    /**
     * The inflater is taken once from the context. The listener may be null, in which case taps
     * are ignored.
     */
    public BuniessRecordAdapter(List<BuniessRecordBean.ListBean> bunniessRecords, Context mContext,
                                CustomItemClickList.DealRecordLisenter dealRecordLisenter) {
        this.bunniessRecords = bunniessRecords;
        this.mContext = mContext;
        this.mLayout = LayoutInflater.from(mContext);
        this.dealRecordLisenter = dealRecordLisenter;
    }

    @Override
    public int getCount() {
        return bunniessRecords.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers must read
     * records from the list they passed in.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated and its children looked up only when no recycled view is supplied; the
        // holder stored as the tag lets later calls skip findViewById.
        if (v == null) {
            vh = new ViewHolder();
            v = mLayout.inflate(R.layout.item_record, parent, false);
            vh.ivState = (ImageView) v.findViewById(R.id.iv_state);
            vh.tvMemory = (TextView) v.findViewById(R.id.tv_memory);
            vh.tvFrom = (TextView) v.findViewById(R.id.tv_from);
            vh.tvState = (TextView) v.findViewById(R.id.tv_refund);
            vh.tvDate= (TextView) v.findViewById(R.id.tv_date);
            vh.tvTime = (TextView) v.findViewById(R.id.tv_time);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        final BuniessRecordBean.ListBean buniess = bunniessRecords.get(position);

        if(isShowDate){
            // Keeps the text up to two characters past the first '-'. For a year-month-day value,
            // '-' sits at index 4, so the prefix ends at 7 and holds the year and the two-digit
            // month.
            String date=buniess.getCreateTime().substring(0,buniess.getCreateTime().indexOf("-")+3);
            // The header shows on the first row, or when the previous record's prefix differs. The
            // previous prefix is cut with this record's '-' index, so both timestamps must share
            // the same layout.
            if(position==0 ||
                    isShowDate(bunniessRecords.get(position-1).
                            getCreateTime().substring(0,buniess.getCreateTime().indexOf("-")+3),date)){
                vh.tvDate.setVisibility(View.VISIBLE);
                // A prefix equal to VariableValue.getmYearMonth() is labelled "本月" instead of
                // being printed.
                if(date.equals(VariableValue.getmYearMonth())){
                    vh.tvDate.setText("本月");
                }else{
                    vh.tvDate.setText(date);
                }
            }else{
                vh.tvDate.setVisibility(View.GONE);
            }
        }

        //金额格式化
        String amount = ConstantValue.df.format(buniess.getAmount());
        // end is the index of the decimal point, and the span enlarges only the characters before
        // it. If df yields "12.50", end is 2, so "12" is drawn at twice the size and ".50" stays
        // normal.
        int end = amount.indexOf(".");
        Spannable span = new SpannableString(amount);
        span.setSpan(new RelativeSizeSpan(2f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tvMemory.setText(span);


        //获得当前记录的状态
        String status="";
        // For a type other than 1 or 2, status stays "", so no status branch below matches.
        if(this.type==1){
           status=buniess.getItype();
        }else if(this.type==2){
            status=buniess.getIstatus();
        }
        //获取来源名称
        String nickName=null;
        // Type 1 dereferences getUser(), so each record needs a user. For other types nickName
        // stays null and tvFrom keeps its previous text.
        if(this.type==1){
            nickName= buniess.getUser().getNickName();
        }else if(this.type==2){
            nickName=buniess.getName();
        }
        // Cuts the time before its last ':', so for an hh:mm:ss time the seconds are dropped.
        if(buniess.getCreateTime()!=null){
            vh.tvTime.setText(buniess.getCreateTime().substring(0,buniess.getCreateTime().lastIndexOf(":")));
        }
        if(nickName!=null){
            vh.tvFrom.setText("来自: " + nickName);
        }
        // Status codes "1" to "5" map to an icon, a label and a colour. Any other code leaves the
        // recycled row's previous status on screen.
        // Only a refundable ("4") row answers a tap on the label, so a recycled row first drops
        // the refund listener of the record it showed before.
        vh.tvState.setOnClickListener(null);
        vh.tvState.setClickable(false);
        if(status.equals("1")){
            vh.ivState.setImageResource(R.mipmap.time);
            vh.tvState.setText("待结算");
            vh.tvState.setTextColor(Color.parseColor("#03A9F4"));
            vh.tvState.setBackground(null);
        }else if(status.equals("2")){
            vh.ivState.setImageResource(R.mipmap.close_accont);
            vh.tvState.setText("已退款");
            vh.tvState.setTextColor(Color.parseColor("#FE626F"));
            vh.tvState.setBackground(null);
        }else if(status.equals("3")){
            vh.ivState.setImageResource(R.mipmap.close_accont);
            vh.tvState.setText("已结算");
            vh.tvState.setBackground(null);
            vh.tvState.setTextColor(Color.parseColor("#9E9E9e"));
        }else if(status.equals("4")){
            // Only this branch sets a background drawable and a label click listener. The other
            // branches clear the background so a recycled refund row loses its styling.
            vh.ivState.setImageResource(R.mipmap.time);
            vh.tvState.setText("退款");
            vh.tvState.setTextColor(Color.parseColor("#03A9F4"));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.buniess_text_bg);
            vh.tvState.setBackground(drawable);
            vh.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dealRecordLisenter!=null){
                        dealRecordLisenter.toRefund(position);
                    }
                }
            });
        }else if(status.equals("5")){
            vh.ivState.setImageResource(R.mipmap.close_accont);
            vh.tvState.setText("已完成");
            vh.tvState.setBackground(null);
            vh.tvState.setTextColor(Color.parseColor("#9E9E9e"));
        }
        // Assigned on every bind, replacing the recycled row's listener so the captured position
        // is the current one.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dealRecordLisenter!=null){
                    dealRecordLisenter.toDealDetail(position);
                }
            }
        });
        return v;
    }

    /**
     * 判断显示日期
     */
    private boolean isShowDate(String date1, String date2) {
        // Returns true when the two prefixes differ, meaning a new month header is needed.
        if(date1.equals(date2)){
            return false;
        }
        return true;
    }

    /**
     * Read by getView only, so the list must be redrawn before the change shows.
     */
    public void setIsShowDate(boolean isShowDate){
        this.isShowDate=isShowDate;
    }

    /**
     * Like setIsShowDate, this affects only rows bound after the call.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Caches the row's child views. tvState is bound to R.id.tv_refund.
     */
    class ViewHolder {
        ImageView ivState;
        TextView tvMemory;
        TextView tvFrom;
        TextView tvState;
        TextView tvDate;
        TextView tvTime;
    }
}
