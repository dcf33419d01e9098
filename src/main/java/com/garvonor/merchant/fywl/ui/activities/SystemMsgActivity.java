/*
 * Shows the signed-in user's messages as a paged list with swipe-to-refresh and pull-up loading,
 * and marks a message read when it is opened. List loads and read requests both go through one
 * presenter. Their answers come back to onReceiveDataFromNetSuccess, which tells them apart by the
 * integer type passed with each request: msgState (0) for list pages and 1 for read updates. Every
 * page is appended to msgList, the list the adapter draws from, so a refresh must clear it first.
 * Request parameters are built at call time from pageIndex and the global session, so the page
 * number must be set before each call.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.MsgAdapter;
import com.garvonor.merchant.fywl.bean.MsgBean;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.garvonor.merchant.fywl.weight.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息
 */

public class SystemMsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData, AdapterView.OnItemClickListener {
    private Presenter presenter;
    private RefreshListView lvMsg;
    private MsgAdapter msgAdapter;
    /**
     * Shared by reference with msgAdapter; changes show only after notifyDataSetChanged.
     */
    private List<MsgBean.ListBean> msgList;
    private int msgState = 0;//获取消息列表型号
    private int pageSize = 10;//页内容数量大小
    private int pageIndex = 1;//开始页
    private SwipeRefreshLayout refresh;
    /**
     * Set only from responses that carry a non-empty page. It stays 0 until then, so load-more
     * reports no more data before the first page arrives.
     */
    private int totalPage;//总页数

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_system_msg, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("消息");
        setTitleBackground(R.color.colorAccent);
        lvMsg = (RefreshListView) findViewById(R.id.lv_msg);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        lvMsg.setListener(this);
        msgList = new ArrayList<>();
        msgAdapter = new MsgAdapter(msgList, mContext);
        lvMsg.setAdapter(msgAdapter);
        lvMsg.setRefresh(false);
        presenter = new PresenterImpl(this);
        showProgress(true);
        // The first page is requested only once the adapter and list exist, because the response
        // appends to msgList and refreshes the adapter.
        presenter.getMyMessage(msgState, getMsgOptions());
        refresh.setOnRefreshListener(this);
        lvMsg.setListener(this);
        lvMsg.setOnItemClickListener(this);
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        refresh.setRefreshing(false);
        lvMsg.setRefresh(false);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        // The type echoes the value passed to the presenter, which keeps list pages apart from
        // read acknowledgements.
        if (type == msgState) {
            MsgBean msg = GsonUtils.getGsonBean(receiveContent, MsgBean.class);
            // An scode of -3 opens the login dialog, and the list is not updated.
            if (msg.getScode() == -3) {
                ToLoginlDialog.getInstanceVerfication(msg.getMsg(), "1").show(getSupportFragmentManager(), "login");
            } else {
                refresh.setRefreshing(false);
                lvMsg.setRefresh(false);
                if (msg.isSuccess()) {
                    // A null or empty list leaves msgList and totalPage untouched, but the title
                    // still shows the unread count.
                    if (msg.getList() != null && msg.getList().size() > 0) {
                        totalPage = msg.getTotalPage();
                        // Pages are appended, not replaced: pages 1, 2 and 3 stack up in order.
                        // onRefresh clears the list before asking for page 1 again.
                        msgList.addAll(msg.getList());
                        msgAdapter.notifyDataSetChanged();
                    }
                    setTitleCenterText("消息" + "(" + msg.getTotalUnRead() + ")");
                } else {
                    setTitleCenterText("消息");
                    Toast.makeText(mContext, msg.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (type == 1) {//读取消息回调
            Log.d("result", "receiveContent:" + receiveContent);
            VerificationBean verficationBean = GsonUtils.getGsonBean(receiveContent, VerificationBean.class);
            if (verficationBean.isSuccess()) {
                // Redraws the items once the server confirms the read, so the istatus set in
                // onItemClick is shown.
                msgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取消息列表参数
     *
     * @return
     */
    public Map<String, String> getMsgOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        maps.put("pageNo", String.valueOf(pageIndex));
        maps.put("pageSize", String.valueOf(pageSize));

        return maps;
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request, because getMsgOptions reads pageIndex at the
        // moment it is called.
        pageIndex = 1;
        msgList.clear();
        msgAdapter.notifyDataSetChanged();
        presenter.getMyMessage(msgState, getMsgOptions());
    }

    @Override
    public void refreshMoreCallBack() {
        //满足上拉加载更多的条件
        if (pageIndex < totalPage) {
            ++pageIndex;
            presenter.getMyMessage(msgState, getMsgOptions());
        } else {
            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            lvMsg.setRefresh(false);
        }
    }

    /**
     * 修改消息状态七参数
     *
     * @param msgId
     * @return
     */
    private Map<String, String> changeMsgOptions(String msgId) {
        Map<String, String> params = new HashMap<>();
        // The value "2" matches what onItemClick sets on the local item.
        params.put("istatus", "2");
        params.put("messageId", msgId);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // msgType and iType read the same field. The bundle carries it under both "dialog_type"
        // and "msg_type", and it is used only for type "2".
        String msgType = msgList.get(position).getMessageItype();
        Bundle bundle = new Bundle();
        String iType = msgList.get(position).getMessageItype();
        String accountId = msgList.get(position).getAccountId();//账户id
        bundle.putBoolean("request_msg", true);
        bundle.putString("dialog_type", iType);
        bundle.putString("account_id", accountId);
        bundle.putString("msg_type", msgType);
        // A null type, or any value other than "1", "2" and "3", opens DetailMsgActivity with the
        // message itself. Type "2" opens DetailDealActivity with the account id. Types "1" and "3"
        // stay on this screen.
        if (msgType == null) {//跳转到新闻详情页详情
            Bundle b = new Bundle();
            b.putParcelable("msg", msgList.get(position));
            goToOtherActivity(DetailMsgActivity.class, "detailMsg", b);
        } else if (msgType.equals("1")) {//不做处理
        } else if (msgType.equals("2")) {//资金流水详情页
            goToOtherActivity(DetailDealActivity.class, "detailDeal", bundle);
        } else if (msgType.equals("3")) {//不做处理

        } else {//跳转到新闻详情页详情
            Bundle b = new Bundle();
            b.putParcelable("msg", msgList.get(position));
            goToOtherActivity(DetailMsgActivity.class, "detailMsg", b);
        }
        // The item is marked read locally for every type, including those that do not navigate.
        // The list is redrawn only after a successful type-1 response.
        msgList.get(position).setIstatus("2");
        //请求修改消息状态
        presenter.readMsg(1, changeMsgOptions(msgList.get(position).getId()));

    }
}
