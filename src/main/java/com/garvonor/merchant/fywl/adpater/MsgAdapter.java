/*
 * Shows messages, each row with a title chosen by message type, a blue unread dot, HTML-rendered
 * summary text, and the date part of its creation time. Rows are recycled through the ViewHoler
 * stored in the view tag. Nothing is clickable here, and getItem returns null and getItemId
 * returns 0.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.MsgBean;
import com.garvonor.merchant.fywl.weight.BlueCircleView;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MsgAdapter extends BaseAdapter {
    private List<MsgBean.ListBean> msgList;
    private LayoutInflater mLayout;
    private Context mContext;
    /**
     * The list is kept by reference, and the inflater is built once from the context.
     */
    public MsgAdapter(List<MsgBean.ListBean> msgList, Context mContext) {
        this.msgList = msgList;
        this.mContext = mContext;
        this.mLayout = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return msgList.size();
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
    public View getView(int position, View v, ViewGroup parent) {
        ViewHoler vh;
        // A row and its four child lookups are made only when no recycled view is passed in.
        if(v==null){
            vh=new ViewHoler();
            v=mLayout.inflate(R.layout.item_msg,parent,false);
            vh.tvTitle= (TextView) v.findViewById(R.id.tv_msg_title);
            vh.tvContent= (TextView) v.findViewById(R.id.tv_content);
            vh.tvDate= (TextView) v.findViewById(R.id.tv_msg_time);
            vh.bcv= (BlueCircleView) v.findViewById(R.id.blue_circle);
            v.setTag(vh);
        }else{
            vh=(ViewHoler)v.getTag();
        }
        MsgBean.ListBean listBean=msgList.get(position);
        // Type "1" and any unknown type both give "系统消息"; only "2" gives "用户消息". getItype must not
        // be null, since equals is called on it.
        if(listBean.getItype().equals("1")){
            vh.tvTitle.setText("系统消息");
        }else if(listBean.getItype().equals("2")){
            vh.tvTitle.setText("用户消息");
        }else{
            vh.tvTitle.setText("系统消息");
        }
        //根据状态显示或隐藏蓝点
       if(listBean.getIstatus()==null){
           vh.bcv.setVisibility(View.GONE);
       }else if(listBean.getIstatus().equals("1")){
            vh.bcv.setVisibility(View.VISIBLE);
        }else if(listBean.getIstatus().equals("2")){
            vh.bcv.setVisibility(View.GONE);
        }
        // The summary is parsed as HTML, so tags in it are rendered rather than shown as text.
        vh.tvContent.setText(Html.fromHtml(listBean.getAbstractContent()));
        if(listBean.getCreateTime()!=null){
            // Keeps the text before the first space, the date without the time. A value with no
            // space is shown whole.
            vh.tvDate.setText(listBean.getCreateTime().split(" ")[0]);
        }
        return v;
    }

    class ViewHoler{
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;
        BlueCircleView bcv;
    }
}
