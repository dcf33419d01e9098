/*
 * Shows merchant category names, one TextView per row, and reports a tap on a name by position to
 * a ClassityListener. Rows are inflated from item_classity and recycled through a ViewHolder kept
 * in the view tag. getItem returns null and getItemId returns 0, so the listener's position must
 * be looked up in the caller's own list.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.MarchantClassBean;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;

import java.util.List;

/**
 *
 * <商家分类适配器>
 */
public class MarchantClassAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayout;
    private List<MarchantClassBean.ListBean> marchantClass;
    private CustomItemClickList.ClassityListener classityListener;

    /**
     * The list is held by reference and read on every getCount and getView call. The listener may
     * be null.
     */
    public MarchantClassAdapter(List<MarchantClassBean.ListBean> marchantClass, Context mContext,
                                CustomItemClickList.ClassityListener classityListener) {
        this.marchantClass = marchantClass;
        this.mContext = mContext;
        this.mLayout = LayoutInflater.from(mContext);
        this.classityListener = classityListener;
    }

    @Override
    public int getCount() {
        return marchantClass.size();
    }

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
        // A new row is inflated only when no recycled view is given, and its text view is cached
        // in the holder.
        if (v == null) {
            vh = new ViewHolder();
            v = mLayout.inflate(R.layout.item_classity, parent, false);
            vh.tvClassity = (TextView) v.findViewById(R.id.tv_classity);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        MarchantClassBean.ListBean classity = marchantClass.get(position);
        vh.tvClassity.setText(classity.getName());
        // Replaced on every bind, so a recycled row never reports the position of the category it
        // showed before.
        vh.tvClassity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(classityListener!=null){
                    classityListener.onItemClick(position);
                }
            }
        });
        return v;
    }


    private class ViewHolder {
        TextView tvClassity;
    }
}
