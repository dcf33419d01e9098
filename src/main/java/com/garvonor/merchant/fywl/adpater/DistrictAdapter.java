/*
 * Lists district names from the nested ClassityBean children, one TextView per row, and reports a
 * tap on a name by position to a ProvinceListener. It reuses the city row layout item_city and its
 * tv_city view. Rows are recycled through a ViewHolder stored in the view tag. getItem returns
 * null and getItemId returns 0, so callers resolve positions against the district list they passed
 * in.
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

/**
 * 区适配器
 */
public class DistrictAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayout;
    private CustomItemClickList.ProvinceListener cityListener;
    private List<ClassityBean.ListBean.ChildListBeanX.ChildListBean> districts;

    /**
     * The list is kept by reference. A null listener makes taps do nothing.
     */
    public DistrictAdapter(List<ClassityBean.ListBean.ChildListBeanX.ChildListBean> districts, Context mContext,
                           CustomItemClickList.ProvinceListener cityListener) {
        this.districts = districts;
        this.mContext = mContext;
        this.mLayout = LayoutInflater.from(mContext);
        this.cityListener = cityListener;
    }

    @Override
    public int getCount() {
        return districts.size();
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
        // Inflates and looks up the text view only for a new row; a recycled row brings its holder
        // in its tag.
        if (v == null) {
            vh = new ViewHolder();
            v = mLayout.inflate(R.layout.item_city, parent, false);
            vh.tv = (TextView) v.findViewById(R.id.tv_city);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        //清空文字四周的图标
        vh.tv.setCompoundDrawables(null, null, null, null);
        String district=districts.get(position).getName();
        vh.tv.setText(district);
        // Reset on each bind so a recycled row reports the position of the district it now shows.
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cityListener!=null){
                    //区
                    cityListener.onItemClick(position);
                }
            }
        });
        return v;
    }

    class ViewHolder {
        TextView tv;
    }}
