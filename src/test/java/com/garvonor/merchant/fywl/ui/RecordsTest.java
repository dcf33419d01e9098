/*
 * Drives the business-records screen against the test server's state. It opens the screen from the
 * home button, pages through the rows, opens a record's detail, refunds a record and checks the
 * empty placeholder. The static helpers loadAllPages, failedPageIsAskedAgain, refund and confirm
 * are package-visible, and SettleTest reuses them on its own lists. Tests change server.state
 * before or during a run to steer the replies, by clearing, nulling and restoring the business
 * list. After a refund they read server.state back to check what the screen sent.
 */
package com.garvonor.merchant.fywl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.AllBusinessActivity;
import com.garvonor.merchant.fywl.ui.activities.DetailDealActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.RefundActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordsTest extends ServerTestBase {

    /** Opens the business records from the home screen's button. */
    private static AllBusinessActivity openRecords() throws Exception {
        // Reaches the home screen signed in as ACCOUNT, then presses the records button by its
        // label text rather than by an id.
        MainActivity main = HomeTest.home(ACCOUNT);
        clickText(main.getWindow().getDecorView(), "营业记录");
        // assertOpens checks that the home screen started AllBusinessActivity and hands over that
        // intent, which launch then builds into a running activity.
        return launch(assertOpens(AllBusinessActivity.class, main));
    }

    private static ListView rows(AllBusinessActivity records) {
        ListView list = records.findViewById(R.id.lv_all_record);
        // More than one child means at least one record row has been laid out beside the footer,
        // so the first page has arrived.
        waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    /** From the first page of 10, scrolls page by page through all rows, then gets "没有更多数据". */
    static void loadAllPages(ListView list, int rows) {
        // shown is the number of rows on screen before each fling. For rows 25: shown 10 expects
        // 21, shown 20 expects 26, and the loop stops at shown 30. With rows of 10 or fewer, no
        // page fling happens.
        for (int shown = 10; shown < rows; shown += 10) {
            // The +1 is the loading footer, which getCount includes.
            int expected = Math.min(rows, shown + 10) + 1;
            flingToEnd(list);
            waitFor(() -> list.getCount() == expected);
        }
        // Clearing old toasts first lets waitForToast see only the one raised by the fling past
        // the last page.
        ShadowToast.reset();
        flingToEnd(list);
        assertEquals("没有更多数据", waitForToast());
    }

    @Test
    public void recordsLoadPageByPageAndOpenTheirDetail() throws Exception {
        AllBusinessActivity records = openRecords();
        ListView list = rows(records);
        // 10 rows and the footer; the newest record first, under the "本月" header
        assertEquals(11, list.getCount());
        // The row's texts join the month header, the sender, the first 16 characters of the newest
        // server record's createTime, the amount and the refund label, each ending in a newline.
        assertEquals("本月\n来自: 李女士\n" + server.state.merchantByAccount(ACCOUNT).business.get(0).createTime
                .substring(0, 16) + "\n120.00\n退款\n", texts(list.getChildAt(0)));
        // Treats the merchant as having 25 records, which is three pages: 10, 10 and 5.
        loadAllPages(list, 25);

        // Paging moved the list, and children map only to visible positions, so the list scrolls
        // back until child 0 is the first record again.
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        list.getChildAt(0).performClick();
        Intent detail = assertOpens(DetailDealActivity.class, records);
        // The detail screen receives its data as a bundle under "detailDeal", so the serial is
        // checked both in that extra and on the launched screen.
        Bundle b = detail.getBundleExtra("detailDeal");
        assertEquals("LS800102", b.getString("serial_id"));
        View deal = launch(detail).getWindow().getDecorView();
        assertEquals("LS800102", text(deal, R.id.tv_serial_num));
        // The detail screen shows the amount as "120.0", while the list row shows "120.00".
        assertEquals("120.0", text(deal, R.id.tv_receive_memory));
        assertEquals("李女士", text(deal, R.id.tv_from));
        assertEquals("可退款", text(deal, R.id.tv_state));
    }

    /** The server fails the next page: the loading footer goes, and the next scroll to the end asks for that page again. */
    static void failedPageIsAskedAgain(ListView list, Runnable serverBack, int rows) {
        flingToEnd(list);
        // The footer text vanishing is the sign that the failed page was handled and loading
        // stopped.
        waitFor(() -> !texts(list).contains("正在加载更多..."));
        // Puts the server's data back before the list is scrolled again.
        serverBack.run();
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        flingToEnd(list);
        // Waits until some page beyond the first has arrived before checking the exact count.
        waitFor(() -> list.getCount() > 11);
        assertEquals(rows + 1, list.getCount());
    }

    @Test
    public void failedPageStopsLoadingAndIsAskedAgain() throws Exception {
        AllBusinessActivity records = openRecords();
        ListView list = rows(records);
        State.Merchant m = server.state.merchantByAccount(ACCOUNT);
        List<State.Record> business = m.business;
        // With the list set to null the server cannot answer the next page. The old reference is
        // kept so the lambda can restore the same records.
        m.business = null;
        failedPageIsAskedAgain(list, () -> m.business = business, 20);
    }

    @Test
    public void merchantWithoutRecordsSeesThePlaceholder() throws Exception {
        // The records are emptied before the screen opens, so its very first request already
        // returns nothing.
        server.state.merchantByAccount(ACCOUNT).business.clear();
        AllBusinessActivity records = openRecords();
        waitFor(() -> records.findViewById(R.id.placeholder).getVisibility() == View.VISIBLE);
        assertEquals("您还没有营业记录", text(records.findViewById(R.id.placeholder), R.id.tv_placeholder));
    }

    /** Taps the "退款" label of the list's row at this position and opens the refund form it starts. */
    static RefundActivity refund(Activity screen, ListView list, int position) throws Exception {
        // Clicks the refund label inside the row, not the row itself, which would open the detail
        // screen instead.
        list.getChildAt(position).findViewById(R.id.tv_refund).performClick();
        return launch(assertOpens(RefundActivity.class, screen));
    }

    /** Confirms the refund of this amount in the form and in its dialog. */
    static View confirm(RefundActivity form, String amount) {
        ((EditText) form.findViewById(R.id.et_memory)).setText(amount);
        form.findViewById(R.id.bn_success).performClick();
        // The confirmation is a dialog fragment tagged "refund", and it appears only after the
        // button click is handled.
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("refund") != null);
        View dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("refund")).getView();
        // Old toasts are cleared just before the confirm tap, so the caller's waitForToast reports
        // the refund's own result.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_sure).performClick();
        return dialog;
    }

    @Test
    public void confirmedRefundChangesTheRecordAndTheList() throws Exception {
        AllBusinessActivity records = openRecords();
        // Row 0 is record 30002, the one the server is checked for afterwards.
        RefundActivity form = refund(records, rows(records), 0);
        assertEquals("你要给 李女士 退款", text(form.getWindow().getDecorView(), R.id.tv_refund_nick));
        // The dialog repeats the amount exactly as typed ("20") and then shows its cancel and
        // confirm labels.
        assertEquals("您将要退款20元给\n李女士\n取消\n确定\n", texts(confirm(form, "20")));
        assertEquals("退款成功", waitForToast());
        assertTrue(form.isFinishing());
        State.Record record = server.state.merchantByAccount(ACCOUNT).findRecord("30002");
        // On a refund the server's record changes itype to "2" and stores the refunded amount.
        assertEquals("2", record.itype);
        assertEquals(20.0, record.refunded, 0);
        // the list is loaded again and the record now reads "已退款"
        ListView list = records.findViewById(R.id.lv_all_record);
        waitFor(() -> list.getChildCount() > 1 && texts(list.getChildAt(0)).endsWith("已退款\n"));
    }

    @Test
    public void refundAmountRules() throws Exception {
        AllBusinessActivity records = openRecords();
        // Row 1 is record 30001, whose amount of 58.5 bounds the refund.
        RefundActivity form = refund(records, rows(records), 1);
        EditText memory = form.findViewById(R.id.et_memory);
        View ok = form.findViewById(R.id.bn_success);
        // Save stays disabled while the amount field is empty.
        assertFalse(ok.isEnabled());
        // a lone "." starts "0.", a leading 0 must be followed by ".", at most 2 decimals
        memory.setText(".");
        assertEquals("0.", memory.getText().toString());
        memory.setText("05");
        assertEquals("0", memory.getText().toString());
        memory.setText("12.345");
        assertEquals("12.34", memory.getText().toString());
        // Save becomes enabled once the field holds a valid amount.
        assertTrue(ok.isEnabled());
        // more than the record's 58.5 is refused
        memory.setText("58.51");
        // 58.51 exceeds the record's 58.5, so a toast is raised and no confirmation dialog is
        // added.
        ok.performClick();
        assertEquals("退款金额必须小于等于消费金额", ShadowToast.getTextOfLatestToast());
        assertNull(form.getSupportFragmentManager().findFragmentByTag("refund"));
        // "全额退款" types the whole amount, which may be refunded
        clickText(form.getWindow().getDecorView(), "全额退款");
        assertEquals("58.5", memory.getText().toString());
        // Confirms with the whole amount exactly as the full-refund button typed it.
        confirm(form, memory.getText().toString());
        assertEquals("退款成功", waitForToast());
        assertEquals(58.5, server.state.merchantByAccount(ACCOUNT).findRecord("30001").refunded, 0);
    }

    @Test
    public void recycledRowKeepsNoRefundOfAnotherRecord() throws Exception {
        AllBusinessActivity records = openRecords();
        ListView list = rows(records);
        // The list wraps its adapter in a HeaderViewListAdapter for the footer; unwrapping it lets
        // getView be called with a chosen convertView.
        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // the row of refundable 30002 is reused for 30003, which waits for settlement
        View row = adapter.getView(2, adapter.getView(0, null, list), list);
        assertEquals("待结算", text(row, R.id.tv_refund));
        row.findViewById(R.id.tv_refund).performClick();
        // The condition is already true, so this only lets whatever waitFor itself runs happen
        // before the started activities are drained.
        waitFor(() -> true);
        // Drains every activity started since the click; none may be the refund form.
        for (Intent next; (next = shadowOf(records).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).contains("RefundActivity"));
        }
    }
}
