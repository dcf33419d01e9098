/*
 * Backs a list of province entries. Each row inflates item_city once and caches its TextView in a
 * ViewHolder. On every bind the row gets the entry's name and a click handler that reports the row
 * position to the ProvinceListener given to the constructor. The list is kept by reference, so the
 * caller owns it and must keep it non-null.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.ClassityBean;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and getView read it directly, so later changes to
     * the caller's list show up on the next layout pass.
     */
    private List<ClassityBean.ListBean> provices;

    private Context mContext;

    private LayoutInflater mLayout;

    private CustomItemClickList.ProvinceListener mProvinceListener;

    public ProvinceAdapter(List<ClassityBean.ListBean> provices, Context mContext, CustomItemClickList.ProvinceListener provinceListener) {
        this.provices = provices;
        this.mContext = mContext;
        this.mLayout = LayoutInflater.from(mContext);
        this.mProvinceListener = provinceListener;
    }

    @Override
    public int getCount() {
        return provices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A null v means there is no recycled row, so the layout is inflated and its holder stored as
     * the tag; otherwise the holder is read back from the tag.
     */
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder vh;
        if (v == null) {
            vh = new ViewHolder();
            v = mLayout.inflate(R.layout.item_city, parent, false);

            vh.tv = (TextView) v.findViewById(R.id.tv_city);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        String province = provices.get(position).getName();
        vh.tv.setText(province);

        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first built for. With no listener set, clicks are ignored,
        // and only the TextView takes clicks, not the whole row.
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProvinceListener != null) {
                    mProvinceListener.onItemClick(position);
                }
            }
        });

        return v;
    }

    class ViewHolder {
        TextView tv;
    }

}
