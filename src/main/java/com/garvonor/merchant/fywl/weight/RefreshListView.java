/*
 * A ListView that asks for more data when its scroll state changes while the last row is in view.
 * It adds a loading footer at construction and listens to its own scroll state. A one-shot flag
 * blocks repeated requests until the list is scrolled away from the end, and setRefresh(false)
 * hides the footer again.
 */
package com.garvonor.merchant.fywl.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private View mFootView;
    private CustomItemClickList.OnListRefreshMoreData mMoreDataListener;
    private boolean isLoadMore = true;


    public RefreshListView(Context context) {
        super(context);
        initParams();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
    }

    public void setListener(CustomItemClickList.OnListRefreshMoreData moreDataListener) {
        mMoreDataListener = moreDataListener;
    }

    private void initParams() {
        setOnScrollListener(this);
        //加载布局文件
        mFootView = View.inflate(getContext(), R.layout.footer_view, null);
        if (mFootView != null) {
            //添加底布局
            addFooterView(mFootView);
        }
        setFooterDividersEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with 10 data rows the count is 11 and the check passes
        // when position 10, the footer, is visible. The listener must be set before this point is
        // reached.
        if (getLastVisiblePosition() == (getCount() - 1)) {
            if (isLoadMore) {
                isLoadMore = false;
                setRefresh(true);
                mMoreDataListener.refreshMoreCallBack();
            }
        }
        // Moving the last visible row away from the end re-arms the flag, so the next arrival at
        // the end triggers another load.
        if (getLastVisiblePosition() != (getCount() - 1)) {
            if (!isLoadMore) {
                isLoadMore = true;
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    //设置是否刷新
    public void setRefresh(boolean isRefresh) {
        if (isRefresh) {
            mFootView.setVisibility(VISIBLE);
        } else {
            mFootView.setVisibility(GONE);
        }
    }
}
