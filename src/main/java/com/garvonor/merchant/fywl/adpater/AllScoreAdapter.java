/*
 * Binds a list of score records to rows of an AdapterView, reusing inflated rows through a
 * ViewHolder kept in the row's tag. Each row shows the record's time, a score coloured by status
 * and a status label. A month header appears above the first row of each run of entries that share
 * a year-month prefix. Tapping a row opens DetailIntgralActivity with the record attached.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.AllScoreBean;
import com.garvonor.merchant.fywl.ui.activities.DetailIntgralActivity;
import com.garvonor.merchant.fywl.utils.ConstantValue;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.List;

public class AllScoreAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and getView read it directly, so callers should call
     * notifyDataSetChanged after changing it.
     */
    private List<AllScoreBean.ListBean> list;

    public AllScoreAdapter(List<AllScoreBean.ListBean> list) {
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
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder from
        // the tag, so every field must be reset on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_score_item, null);

            viewHolder.tv_give = (TextView) convertView.findViewById(R.id.tv_give);
            viewHolder.tv_score_state = (TextView) convertView.findViewById(R.id.tv_score_state);
            viewHolder.tv_score_value = (TextView) convertView.findViewById(R.id.tv_score_value);
            viewHolder.tv_score_time = (TextView) convertView.findViewById(R.id.tv_score_time);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AllScoreBean.ListBean integral = list.get(position);

        // Keeps text up to two characters past the first dash; for a time shaped YYYY-MM-DD hh:mm
        // the dash is at index 4, so substring(0, 7) gives YYYY-MM.
        String date = integral.getCreateTime().substring(0, integral.getCreateTime().indexOf("-") + 3);
        // The previous item's time is cut at the current item's offset, so both must share a
        // format; a header shows on the first row and wherever the prefix differs from the row
        // above.
        if (position == 0 || isShowDate(list.get(position - 1).getCreateTime().substring(0, integral.getCreateTime().indexOf("-") + 3), date)) {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            // When the prefix equals VariableValue.getmYearMonth(), the header stays visible but
            // shows a fixed label instead of the prefix.
            if (date.equals(VariableValue.getmYearMonth())) {
                viewHolder.tvDate.setText("");
            } else {
                viewHolder.tvDate.setText(date);
            }
        } else {
            // Hidden explicitly because a recycled row may still be showing a header.
            viewHolder.tvDate.setVisibility(View.GONE);
        }

        viewHolder.tv_score_time.setText(integral.getCreateTime());
        if (integral.getItype().equals("1")) {
            viewHolder.tv_give.setText("");
        } else {
            viewHolder.tv_give.setText("");
        }
        // Default is a plus sign in blue; only status 2 replaces both, showing the formatted score
        // without the sign in red.
        viewHolder.tv_score_value.setText("+" + ConstantValue.df.format(integral.getScore()));
        viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.blue03A9F4));
        if (integral.getIstatus().equals("1")) {
            viewHolder.tv_score_state.setText("");
        } else if (integral.getIstatus().equals("2")) {

            viewHolder.tv_score_state.setText("");
            viewHolder.tv_score_value.setTextColor(parent.getResources().getColor(R.color.redfe62f6));
            viewHolder.tv_score_value.setText(ConstantValue.df.format(integral.getScore()));
        }else if (integral.getIstatus().equals("3")) {

            viewHolder.tv_score_state.setText("");
        }else if (integral.getIstatus().equals("4")) {

            viewHolder.tv_score_state.setText("");
        }else if (integral.getIstatus().equals("5")) {

            viewHolder.tv_score_state.setText("");
        }else if (integral.getIstatus().equals("6")) {

            viewHolder.tv_score_state.setText("");
        }else if (integral.getIstatus().equals("7")) {

            viewHolder.tv_score_state.setText("冻结积分大于提现积分");
        }

        // A new listener is set on every bind so it captures this row's record rather than one
        // from an earlier use of the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record travels inside a Bundle under the extra key integral, so the receiver
                // must read that Bundle first and then the parcelable with the same key.
                Bundle b = new Bundle();
                b.putString("dialog_type", "1");
                b.putParcelable("integral", integral);
                Intent in = new Intent(parent.getContext(), DetailIntgralActivity.class);
                in.putExtra("integral", b);
                parent.getContext().startActivity(in);
            }
        });

        return convertView;
    }

    private boolean isShowDate(String date1, String date2) {
        return !date1.equals(date2);
    }

    static class ViewHolder {
        TextView tv_give, tv_score_state, tv_score_value, tv_score_time, tvDate;
    }

}
