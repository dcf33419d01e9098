/*
 * Pages a fixed list of ImageViews in a ViewPager. Each page is the list entry itself: it is added
 * to the container when the pager asks for it and removed when dropped. The view also serves as
 * the key the pager keeps.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 *
 * <浏览图片适配器>
 */
public class BrowseImgsAdpater extends PagerAdapter {
    /**
     * One page per entry; a view must have no parent when instantiateItem adds it, since addView
     * throws for a child that already has one.
     */
    private List<ImageView> imageList;
    private Context mContext;

    public BrowseImgsAdpater(List<ImageView> imageList, Context mContext) {
        this.imageList = imageList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = imageList.get(position);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
