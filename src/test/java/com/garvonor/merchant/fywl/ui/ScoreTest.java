/*
 * Tests the points screen, whose two tabs hold fragments listing all points and pending points,
 * loaded from the server's scores and pendingScores. open signs in, opens the screen from the
 * drawer and waits until both first pages have loaded: 10 and 4 rows, each plus its footer.
 * fragment, list and footer find a tab's views, and drag sends synthetic touches for pulling down
 * or pushing up. Tests cover the total, detail pages, the end-of-list toasts, colour after row
 * reuse, and recovery from failed requests.
 */
package com.garvonor.merchant.fywl.ui;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.DetailIntgralActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.MyScoreActivity;
import com.garvonor.merchant.fywl.ui.fragments.AllScoreFragment;
import com.garvonor.merchant.fywl.ui.fragments.PendingScoreFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScoreTest extends ServerTestBase {

    /** 手指在视图上竖直拖动 dy (负为往上推)；一屏放得下的列表往上推也会报告滚动 */
    private static void drag(View v, int dy) {
        // Every event shares the down time t, and each move's event time is 16 ms after the
        // previous one.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // The finger goes down at mid-width and y = 300.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each. With dy = -200, i = 10 gives 300 + (10 × -200) / 10 = 100.
            // Multiplying before dividing keeps integer rounding from adding up.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 300 + i * dy / 10, 0));
        }
        // The finger lifts at the final y, 200 ms after going down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 300 + dy, 0));
    }

    /** 登录后从抽屉打开我的积分，等两个列表都载入首页 */
    private static MyScoreActivity open() throws Exception {
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        main.findViewById(R.id.ll_integral).performClick();
        MyScoreActivity score = launch(waitForStarted(main));
        // Both counts include the footer, so 11 and 5 mean the first pages of both lists have
        // arrived.
        waitFor(() -> list(score, true).getAdapter().getCount() == 10 + 1 && list(score, false).getAdapter().getCount() == 4 + 1);
        return score;
    }

    /** 全部积分 (all) 或待处理积分的页面 */
    private static Fragment fragment(MyScoreActivity score, boolean all) {
        for (Fragment f : score.getSupportFragmentManager().getFragments()) {
            // With all false this returns the first fragment that is not an AllScoreFragment. It
            // returns null when no fragment matches.
            if (f instanceof AllScoreFragment == all) return f;
        }
        return null;
    }

    private static ListView list(MyScoreActivity score, boolean all) {
        return fragment(score, all).getView().findViewById(R.id.refresh_listview);
    }

    /** 列表底部“正在加载更多...” */
    private static View footer(ListView list) {
        // The footer is the adapter's last position, and HeaderViewListAdapter returns the
        // footer's own view there.
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /** 点开某一行，返回打开的积分详情页上的文字 */
    private static String openRow(MyScoreActivity score, ListView list, int position) throws Exception {
        // Children exist only for visible rows, so the child index is the position minus the first
        // visible position.
        list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
        DetailIntgralActivity d = launch(waitForStarted(score));
        return texts(d.getWindow().getDecorView());
    }

    @Test
    public void pointsBothTabsAndDetails() throws Exception {
        MyScoreActivity score = open();
        ListView allList = list(score, true);
        ListView pendingList = list(score, false);
        View all = fragment(score, true).getView();
        View pending = fragment(score, false).getView();
        TabLayout tabs = score.findViewById(R.id.tb_content);
        assertEquals("全部积分", tabs.getTabAt(0).getText());
        assertEquals("待处理积分", tabs.getTabAt(1).getText());

        // 全部积分: 总额为处理成功的积分之和
        assertTrue(texts(all), texts(all).startsWith("积分总额\n262.00\n"));
        String d = openRow(score, allList, 0);
        assertTrue(d, d.contains("积分详情\n积分\n10.00\n状态\n待处理\n来源\n充值赠送\n时间\n"));
        assertTrue(d, d.endsWith("流水号\nJF600101\n"));
        flingToEnd(allList);
        // The second page brings the list to 13 rows plus the footer.
        waitFor(() -> allList.getAdapter().getCount() == 13 + 1);
        ShadowToast.reset();
        flingToEnd(allList);
        assertEquals("没有更多数据", waitForToast());

        // 待处理积分
        tabs.getTabAt(1).select();
        String p = texts(pending);
        assertTrue(p, p.startsWith("本月\n充值赠送\n"));
        assertTrue(p, p.contains("+22.00\n待处理\n") && p.contains("\n8.00\n处理失败\n"));
        // Position 2 of the pending list is the failed 8.00 row.
        d = openRow(score, pendingList, 2);
        assertTrue(d, d.contains("积分\n8.00\n状态\n处理失败\n来源\n充值赠送\n"));
        assertTrue(d, d.endsWith("流水号\nDC500103\n备注\n充值订单未到账\n"));
        ShadowToast.reset();
        // Pushing the pending list up still reports a scroll even though it fits on one screen.
        // Its end toast ends with "!", unlike the all-points list's.
        drag(pendingList, -200);
        assertEquals("没有更多数据!", waitForToast());
    }

    @Test
    public void recycledFailedRowLeavesNoRedOnOtherScores() throws Exception {
        ListView pendingList = list(open(), false);
        // A normal pending row's value view, whose colour is the reference.
        TextView plain = pendingList.getChildAt(0).findViewById(R.id.tv_score_value);
        View failed = pendingList.getChildAt(2);
        assertEquals("8.00", text(failed, R.id.tv_score_value));
        // 处理失败的那一行被列表拿来显示第一条 (待处理)
        View reused = ((HeaderViewListAdapter) pendingList.getAdapter()).getWrappedAdapter().getView(0, failed, pendingList);
        assertEquals("+10.00", text(reused, R.id.tv_score_value));
        // The reused row must not keep the failed row's colour.
        assertEquals(plain.getCurrentTextColor(), ((TextView) reused.findViewById(R.id.tv_score_value)).getCurrentTextColor());
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTheFooter() throws Exception {
        MyScoreActivity score = open();
        ListView allList = list(score, true);
        SwipeRefreshLayout swipe = fragment(score, false).getView().findViewById(R.id.swipe_fresh);
        // 服务器读两份积分列表时出错 (HTTP 500): 全部积分翻下一页，待处理积分下拉刷新
        State.Merchant m = server.state.merchantByAccount(ACCOUNT);
        // With both lists set to null, the server answers both requests with an error.
        m.scores = null;
        m.pendingScores = null;
        flingToEnd(allList);
        // Dragging the swipe layout down 300 starts the pull-to-refresh spinner.
        drag(swipe, 300);
        assertTrue(swipe.isRefreshing());
        // 转圈动画结束时 SwipeRefreshLayout 调它的监听 (Robolectric 不替 View 结束动画)
        ((PendingScoreFragment) fragment(score, false)).onRefresh();
        // Both failures must be handled: the spinner stops and the all-points footer is hidden.
        waitFor(() -> !swipe.isRefreshing() && footer(allList).getVisibility() == View.GONE);
    }
}
