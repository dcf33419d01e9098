/*
 * Lists pending-points records grouped under month headers, each showing a source label, the
 * signed score, a processing state and the full creation time. Rows are bound through
 * AllScoreAdapter.ViewHolder, created on first inflation and then reused from the view tag. A row
 * tap opens DetailIntgralActivity with the record. Unlike the other list adapters, getItem returns
 * the record and getItemId returns the position.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.PendingScoreBean;
import com.garvonor.merchant.fywl.ui.activities.DetailIntgralActivity;
import com.garvonor.merchant.fywl.utils.ConstantValue;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.List;

public class PendingScoreAdapter extends BaseAdapter {
    private List<PendingScoreBean.ListBean> list;

    public PendingScoreAdapter(List<PendingScoreBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        AllScoreAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AllScoreAdapter.ViewHolder();
            // Inflated with no parent, using the parent's context, and the five child views are
            // cached in the holder.
            convertView = View.inflate(parent.getContext(), R.layout.adapter_score_item, null);
            viewHolder.tv_give = (TextView) convertView.findViewById(R.id.tv_give);
            viewHolder.tv_score_state = (TextView) convertView.findViewById(R.id.tv_score_state);
            viewHolder.tv_score_value = (TextView) convertView.findViewById(R.id.tv_score_value);
            viewHolder.tv_score_time = (TextView) convertView.findViewById(R.id.tv_score_time);
            viewHolder.tvDate= (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AllScoreAdapter.ViewHolder) convertView.getTag();
        }
        final PendingScoreBean.ListBean integral=list.get(position);
        // Keeps the text up to two characters past the first '-'; with '-' at index 4 that is the
        // first 7 characters, the year and month. The previous record is cut with this record's
        // index, so all timestamps need the same layout.
        String date=integral.getCreateTime().substring(0,integral.getCreateTime()
                .indexOf("-")+3);
        // A header shows on the first row or where the month changes from the row above. A prefix
        // equal to VariableValue.getmYearMonth() is labelled "本月".
        if(position==0 || isShowDate(list.get(position-1).getCreateTime().
                substring(0,integral.getCreateTime().indexOf("-")+3), date)){
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            if(date.equals(VariableValue.getmYearMonth())){
                viewHolder.tvDate.setText("本月");
            }else{
                viewHolder.tvDate.setText(date);
            }
        }else{
            viewHolder.tvDate.setVisibility(View.GONE);
        }
        // The time line shows the full createTime, unlike the trimmed month prefix used for the
        // header.
        viewHolder.tv_score_time.setText(list.get(position).getCreateTime());

        // Only itype "1" means a recharge bonus; every other value shows the conversion-bonus
        // label.
        if (integral.getItype().equals("1")) {
            viewHolder.tv_give.setText("充值赠送");
        } else {
            viewHolder.tv_give.setText("风米转云米赠送");
        }

        // Text and colour are reset on every bind. Without this, a recycled row that last showed a
        // failed record would stay red and lose its '+'.
        viewHolder.tv_score_value.setText("+"+ ConstantValue.df.format(integral.getScore()));
        viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.blue03A9F4));
        // Status "1" is pending, "2" failed and "3" succeeded. Only status "2" turns the value red.
        if (integral.getIstatus().equals("1")) {
            viewHolder.tv_score_state.setText("待处理");
        } else if (integral.getIstatus().equals("2")) {
            viewHolder.tv_score_state.setText("处理失败");
            viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.redfe62f6));
            // A failed record drops the '+' and shows the bare formatted score in red.
            viewHolder.tv_score_value.setText(ConstantValue.df.format(integral.getScore()));
        } else if (integral.getIstatus().equals("3")) {
            viewHolder.tv_score_state.setText("处理成功");
        }
        // The Bundle carries "dialog_type" "2" and the record as a parcelable under "integral".
        // That Bundle itself is put on the Intent under the same key, so the receiver must unwrap
        // it twice.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("dialog_type", "2");
                b.putParcelable("integral", integral);
                Intent in=new Intent(parent.getContext(), DetailIntgralActivity.class);
                in.putExtra("integral",b);
                parent.getContext().startActivity(in);
            }
        });
        return convertView;
    }

    /**
     * Returns true when the two month prefixes differ, meaning a header is needed.
     */
    private boolean isShowDate(String date1, String date2){
        if(date1.equals(date2)){
            return false;
        }
        return true;
    }

    static class ViewHolder {
        TextView tv_give;
        TextView tvDate;
        TextView tv_score_time;
        TextView tv_score_state;
        TextView tv_score_value;
    }
}
