/*
 * Walks the system-message list opened from the home drawer: the unread count in the title, read
 * marks on the server, the deal or text detail behind a row, paging by scrolling to the end,
 * pull-to-refresh, and a short list with no loading footer. The tests read and write the server's
 * State directly, both to trim the seed messages and to confirm that opening a row marked it read.
 * Adapter counts include one footer row after the messages.
 */
package com.garvonor.merchant.fywl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.DetailDealActivity;
import com.garvonor.merchant.fywl.ui.activities.DetailMsgActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.SystemMsgActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends ServerTestBase {

    private static String title(Activity a) {
        return text(a, R.id.base_title);
    }

    @Test
    public void readMessagesFromTheDrawer() throws Exception {
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        main.findViewById(R.id.ll_msg).performClick();
        SystemMsgActivity msgs = launch(waitForStarted(main));
        ListView lv = msgs.findViewById(R.id.lv_msg);
        // The title changes only when the reply arrives, so it is waited for before the screen
        // text is read.
        waitFor(() -> title(msgs).equals("消息(4)"));
        String screen = texts(msgs.getWindow().getDecorView());
        assertTrue(screen, screen.contains("消息(4)\n用户消息\n") && screen.contains("收到李女士付款120.00元"));
        // The first row starts unread, so its blue dot shows.
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.blue_circle).getVisibility());

        // 交易消息: 服务端标为已读、蓝点消失、打开它背后的营业记录
        shadowOf(lv).performItemClick(0);
        // Opening a deal row starts its detail and sends a read mark, after which the server's
        // message "50002" has istatus "2" and the row's dot goes.
        Intent deal = assertOpens(DetailDealActivity.class, msgs);
        State.Merchant m = server.state.merchantByAccount(ACCOUNT);
        waitFor(() -> "2".equals(m.findMessage("50002").istatus));
        waitFor(() -> lv.getChildAt(0).findViewById(R.id.blue_circle).getVisibility() == View.GONE);
        DetailDealActivity detail = launch(deal);
        // The detail fills from its own reply, so the order number is awaited before the rest is
        // checked.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("LS800102"));
        String d = texts(detail.getWindow().getDecorView());
        assertTrue(d, d.contains("交易明细") && d.contains("120.0\n") && d.contains("李女士") && d.contains("可退款"));

        // 系统消息: 打开详情页
        shadowOf(lv).performItemClick(2);
        Intent text = assertOpens(DetailMsgActivity.class, msgs);
        DetailMsgActivity body = launch(text);
        assertTrue(texts(body.getWindow().getDecorView()).contains("平台将于今晚 23:00 至次日 01:00 进行系统维护"));
        // Text messages are marked read on opening too.
        waitFor(() -> "2".equals(m.findMessage("50004").istatus));

        // 滚到底加载第二页; 再滚到底没有更多了
        flingToEnd(lv);
        // The first page holds 10 messages and the second adds 2, so the adapter counts 12 plus
        // its footer.
        waitFor(() -> lv.getAdapter().getCount() == 12 + 1);
        // the loading footer goes once the page is in
        assertEquals(View.GONE, lv.getAdapter().getView(12, null, lv).getVisibility());
        // Toasts are reset so waitForToast sees only the one this fling brings.
        ShadowToast.reset();
        flingToEnd(lv);
        assertEquals("没有更多数据", waitForToast());

        // 下拉刷新 (SwipeRefreshLayout 松手后调用的回调): 回到第一页，未读数随服务端
        msgs.onRefresh();
        waitFor(() -> lv.getAdapter().getCount() == 10 + 1);
        assertEquals("消息(2)", title(msgs));
    }

    @Test
    public void shortListHasNoLoadingFooterToTap() throws Exception {
        State.Merchant m = server.state.merchantByAccount(ACCOUNT);
        // Keeps only the first three seed messages, so the list shows three rows and one footer,
        // four children in all.
        m.messages.subList(3, m.messages.size()).clear();
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        main.findViewById(R.id.ll_msg).performClick();
        SystemMsgActivity msgs = launch(waitForStarted(main));
        ListView lv = msgs.findViewById(R.id.lv_msg);
        waitFor(() -> lv.getChildCount() == 3 + 1);
        assertFalse(texts(lv).contains("正在加载更多"));
        // 在最后一行下面点一下: 那里没有可点的东西
        while (shadowOf(msgs).getNextStartedActivity() != null) ;
        // The touch lands 2 pixels below the top of the fourth child, the footer slot under the
        // last message.
        touch(lv, 50, lv.getChildAt(3).getTop() + 2);
        // A second of idling gives any delayed click time to start a screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(msgs).getNextStartedActivity());
    }
}
