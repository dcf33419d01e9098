/*
 * Lists city names from ClassityBean child items, one TextView per row, and reports a tap on a
 * name to a ProvinceListener by its position. Rows are recycled through a ViewHolder stored in the
 * view tag. getItem returns null and getItemId returns 0, so the caller maps positions back to its
 * own list.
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
 * 城市适配器
 */
public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayout;
    private List<ClassityBean.ListBean.ChildListBeanX> cities;
    private CustomItemClickList.ProvinceListener cityListener;

    /**
     * The list is held by reference, and the listener may be null.
     */
    public CityAdapter(List<ClassityBean.ListBean.ChildListBeanX> cities, Context mContext,
         CustomItemClickList.ProvinceListener cityListener) {
        this.cities = cities;
        this.mContext = mContext;
        this.mLayout = LayoutInflater.from(mContext);
        this.cityListener = cityListener;
    }

    @Override
    public int getCount() {
        return cities.size();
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
        // A new row is inflated only when no recycled view is passed in; otherwise the cached
        // holder is reused.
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
        String city=cities.get(position).getName();
        vh.tv.setText(city);
        // The listener sits on the text view rather than the row, and is replaced on each bind so
        // the captured position matches the shown city.
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cityListener!=null){
                    //城市
                    cityListener.onItemClick(position);
                }
            }
        });
        return v;
    }

    class ViewHolder {
        TextView tv;
    }
}
