/*
 * Fills a grid of at most six merchant images, ending with an "add" tile while fewer than six are
 * present. Image tiles load their URL through Glide and report a tap as borwseImg(position); the
 * add tile reports addImg(). Every getView call inflates a fresh row, so no image or listener
 * carries over from a recycled view.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;

import java.util.List;

/**
 *
 * <商家图片适配器>
 */
public class MarchantImgAdapter extends BaseAdapter {
    private List<String> mImgs;
    private Context mContext;
    private LayoutInflater mLayout;
    private CustomItemClickList.OnBorwseListener mOnBorwseListener;

    public MarchantImgAdapter(List<String> mImgs, Context mContext,
                              CustomItemClickList.OnBorwseListener onBorwseListener) {
        this.mImgs = mImgs;
        this.mContext = mContext;
        this.mOnBorwseListener = onBorwseListener;
        this.mLayout = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // One extra cell is kept for the add tile until six images exist. With 3 images the count
        // is 4; with 6 or more it is fixed at 6, so only the first six show.
        return mImgs.size()<6?mImgs.size()+1:6;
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
        ViewHolder vh = new ViewHolder();
        // The recycled view v is ignored and replaced by a new inflation each time.
        v = mLayout.inflate(R.layout.item_img, parent, false);
        vh.ivImg = (ImageView) v.findViewById(R.id.iv_img);
        v.setTag(vh);
        // Reads back the holder just stored, so holder and vh are the same object.
        ViewHolder holder = (ViewHolder) v.getTag();
        Log.d("img","position:"+position);
        //不足6张时最后一项为添加按钮
        if (mImgs.size()<6 && position == getCount()- 1) {
            holder.ivImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.add_icn));
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnBorwseListener!=null){
                        mOnBorwseListener.addImg();
                    }
                }
            });
        }else{
            String img=mImgs.get(position);
            // ph_img is shown while loading and also when the load fails.
            Glide.with(mContext).load(img).placeholder(R.mipmap.ph_img).error(R.mipmap.ph_img).into(holder.ivImg);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnBorwseListener!=null){
                        mOnBorwseListener.borwseImg(position);
                    }
                }
            });
        }
        return v;
    }

    class ViewHolder {
        ImageView ivImg;
    }
}
