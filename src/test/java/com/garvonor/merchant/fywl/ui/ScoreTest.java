package com.garvonor.merchant.fywl.ui;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.DetailIntgralActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.MyScoreActivity;
import com.garvonor.merchant.fywl.ui.fragments.AllScoreFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScoreTest extends ServerTestBase {

    /** 手指在列表上往上一推；一屏放得下的列表也会报告滚动 */
    private static void pushUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 300 - i * 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 100, 0));
    }

    /** 点开某一行，返回打开的积分详情页上的文字 */
    private static String openRow(MyScoreActivity score, ListView list, int position) throws Exception {
        list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
        DetailIntgralActivity d = launch(waitForStarted(score));
        return texts(d.getWindow().getDecorView());
    }

    @Test
    public void pointsBothTabsAndDetails() throws Exception {
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        main.findViewById(R.id.ll_integral).performClick();
        MyScoreActivity score = launch(waitForStarted(main));
        View all = null;
        View pending = null;
        for (Fragment f : score.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllScoreFragment) all = f.getView();
            else pending = f.getView();
        }
        ListView allList = all.findViewById(R.id.refresh_listview);
        ListView pendingList = pending.findViewById(R.id.refresh_listview);
        waitFor(() -> allList.getAdapter().getCount() == 10 + 1 && pendingList.getAdapter().getCount() == 4 + 1);
        TabLayout tabs = score.findViewById(R.id.tb_content);
        assertEquals("全部积分", tabs.getTabAt(0).getText());
        assertEquals("待处理积分", tabs.getTabAt(1).getText());

        // 全部积分: 总额为处理成功的积分之和
        assertTrue(texts(all), texts(all).startsWith("积分总额\n262.00\n"));
        String d = openRow(score, allList, 0);
        assertTrue(d, d.contains("积分详情\n积分\n10.00\n状态\n待处理\n来源\n充值赠送\n时间\n"));
        assertTrue(d, d.endsWith("流水号\nJF600101\n"));
        flingToEnd(allList);
        waitFor(() -> allList.getAdapter().getCount() == 13 + 1);
        ShadowToast.reset();
        flingToEnd(allList);
        assertEquals("没有更多数据", waitForToast());

        // 待处理积分
        tabs.getTabAt(1).select();
        String p = texts(pending);
        assertTrue(p, p.startsWith("本月\n充值赠送\n"));
        assertTrue(p, p.contains("+22.00\n待处理\n") && p.contains("\n8.00\n处理失败\n"));
        d = openRow(score, pendingList, 2);
        assertTrue(d, d.contains("积分\n8.00\n状态\n处理失败\n来源\n充值赠送\n"));
        assertTrue(d, d.endsWith("流水号\nDC500103\n备注\n充值订单未到账\n"));
        ShadowToast.reset();
        pushUp(pendingList);
        assertEquals("没有更多数据!", waitForToast());
    }
}
