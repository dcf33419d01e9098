/*
 * Tests the settlement screens: SettleAccountActivity shows a date range's total and records,
 * DateActivity picks that range, and AllRecordActivity lists every settlement. assertShows
 * recomputes the expected total and first-page count from the server's clearing records in the
 * range, then waits for the screen to match. pick opens the date dialog of a begin or end row and
 * confirms a date. Refunds, paging and failed-page retry reuse RecordsTest's helpers.
 */
package com.garvonor.merchant.fywl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.AllRecordActivity;
import com.garvonor.merchant.fywl.ui.activities.DateActivity;
import com.garvonor.merchant.fywl.ui.activities.DetailDealActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.SettleAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettleTest extends ServerTestBase {

    /** Checks the settlement screen against the server's records from begin to end. */
    private static void assertShows(SettleAccountActivity settle, LocalDate begin, LocalDate end) {
        // Works on a copy so removeIf leaves the server's own list untouched.
        List<State.Record> records = new ArrayList<>(server.state.merchantByAccount(ACCOUNT).clearing);
        // Both ends of the range are inclusive: only records strictly before begin or after end
        // are dropped.
        records.removeIf(r -> r.date().isBefore(begin) || r.date().isAfter(end));
        // setScale(2) with no rounding mode requires the sum to fit in two decimals; 58.5 becomes
        // "58.50" before the yuan sign is appended.
        String money = BigDecimal.valueOf(State.sum(records)).setScale(2).toPlainString() + "元";
        // The first page shows at most 10 rows plus the footer: 3 records give 4, and 15 give 11.
        int count = Math.min(records.size(), 10) + 1;
        ListView list = settle.findViewById(R.id.lv_record);
        waitFor(() -> text(settle, R.id.tv_memory).equals(money) && list.getCount() == count);
        assertEquals(begin.toString(), text(settle, R.id.tv_begin_time));
        assertEquals(end.toString(), text(settle, R.id.tv_end_time));
        // The day count is inclusive: a range from the 1st to the 3rd counts 3 days.
        assertEquals("统计" + (end.toEpochDay() - begin.toEpochDay() + 1) + "天", text(settle, R.id.tv_statistics_day));
    }

    /** Picks a date in the dialog that the begin or end row opens. */
    private static void pick(DateActivity date, int rowChild, LocalDate day) {
        ((View) date.findViewById(rowChild).getParent()).performClick();
        // The row click shows the date dialog, which is taken as the most recent alert dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The DatePicker is found by type anywhere in the dialog's view tree.
        DatePicker picker = (DatePicker) find(dialog.getWindow().getDecorView(), DatePicker.class::isInstance);
        // DatePicker months are zero-based, so March (3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handling finish before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settlementsOfThisMonthThenAnotherRangeThenAll() throws Exception {
        MainActivity main = HomeTest.home(ACCOUNT);
        clickText(main.getWindow().getDecorView(), "结算记录");
        // A controller is kept so the screen can be paused and resumed around the returned result.
        ActivityController<SettleAccountActivity> controller =
                Robolectric.buildActivity(SettleAccountActivity.class, assertOpens(SettleAccountActivity.class, main)).setup();
        SettleAccountActivity settle = controller.get();
        LocalDate today = LocalDate.now();
        // By default the range runs from the first of the month to today.
        assertShows(settle, today.withDayOfMonth(1), today);

        // DateActivity picks another range
        ((View) settle.findViewById(R.id.tv_begin_time).getParent()).performClick();
        // The begin row starts DateActivity for a result, and this is its intent.
        Intent pickRange = shadowOf(settle).getNextStartedActivityForResult().intent;
        DateActivity date = Robolectric.buildActivity(DateActivity.class, pickRange).setup().get();
        LocalDate begin = today.minusDays(60);
        // Only the begin date is moved, 60 days back; the end stays today.
        pick(date, R.id.tv_begin_year, begin);
        clickText(date.getWindow().getDecorView(), "确定");
        // Pause, result delivery and resume follow the order Android uses when returning from an
        // activity started for a result.
        controller.pause();
        shadowOf(settle).receiveResult(pickRange, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
        controller.resume();
        assertShows(settle, begin, today);

        // a row opens its detail; "退款" on a refundable row refunds it, and the list loads again
        ListView rows = settle.findViewById(R.id.lv_record);
        rows.getChildAt(1).performClick();
        // Row 1 is refundable, which its detail bundle's state_key confirms.
        assertEquals("可退款", assertOpens(DetailDealActivity.class, settle).getBundleExtra("detailDeal").getString("state_key"));
        // Refunds 88 on the same row; the screen must then reload the range.
        RecordsTest.confirm(RecordsTest.refund(settle, rows, 1), "88");
        assertEquals("退款成功", waitForToast());
        assertShows(settle, begin, today);
        // After the reload, row 1 shows the refunded label.
        assertEquals("已退款", text(rows.getChildAt(1), R.id.tv_refund));

        // "全部记录": every settlement, 10 a page, with the same detail and refund
        settle.findViewById(R.id.tv_right).performClick();
        AllRecordActivity all = launch(assertOpens(AllRecordActivity.class, settle));
        ListView list = all.findViewById(R.id.lv_all_record);
        // 11 means the first 10 settlements plus the footer.
        waitFor(() -> list.getCount() == 11);
        list.getChildAt(3).performClick();
        assertEquals("JS700104", assertOpens(DetailDealActivity.class, all).getBundleExtra("detailDeal").getString("serial_id"));
        RecordsTest.confirm(RecordsTest.refund(all, list, 3), "10");
        assertEquals("退款成功", waitForToast());
        waitFor(() -> list.getChildCount() > 3 && text(list.getChildAt(3), R.id.tv_refund).equals("已退款"));
        // There are 15 settlements in all, so one more fling loads the last 5.
        RecordsTest.loadAllPages(list, 15);
    }

    @Test
    public void failedSettlementPageIsAskedAgain() throws Exception {
        signIn(ACCOUNT, PASSWORD);
        // The screen is built directly after signing in, without going through the home screen.
        AllRecordActivity all = Robolectric.buildActivity(AllRecordActivity.class).setup().get();
        ListView list = all.findViewById(R.id.lv_all_record);
        waitFor(() -> list.getCount() == 11);
        State.Merchant m = server.state.merchantByAccount(ACCOUNT);
        List<State.Record> clearing = m.clearing;
        m.clearing = null;
        // After one retry fling all 15 settlements are shown.
        RecordsTest.failedPageIsAskedAgain(list, () -> m.clearing = clearing, 15);
    }

    @Test
    public void dateRangeRefusesAStartAfterTheEnd() throws Exception {
        // The range arrives as "begin_date" and "end_date" extras.
        Intent range = new Intent().putExtra("begin_date", "2026-03-01").putExtra("end_date", "2026-03-20");
        DateActivity date = Robolectric.buildActivity(DateActivity.class, range).setup().get();
        // The header shows end minus begin in days: 20 - 1 = 19. This differs from the inclusive
        // count on the settlement screen.
        assertEquals("19", text(date, R.id.tv_current_day));
        // A begin after the end is refused.
        pick(date, R.id.tv_begin_year, LocalDate.of(2026, 3, 21));
        assertEquals("起始时间不能大于结束时间!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An end before the begin is refused too. Neither refusal changes the shown days.
        pick(date, R.id.tv_end_year, LocalDate.of(2026, 2, 28));
        assertEquals("起始时间不能大于结束时间!", ShadowToast.getTextOfLatestToast());
        assertEquals("01", text(date, R.id.tv_begin_day));
        assertEquals("20", text(date, R.id.tv_end_day));
        // one single day is a valid range
        pick(date, R.id.tv_end_year, LocalDate.of(2026, 3, 1));
        // Begin and end on the same day give 0, and that range is still accepted.
        assertEquals("0", text(date, R.id.tv_current_day));
        clickText(date.getWindow().getDecorView(), "确定");
        // Confirming returns RESULT_OK with both dates in the same yyyy-MM-dd form as the extras
        // it received.
        assertEquals(Activity.RESULT_OK, shadowOf(date).getResultCode());
        assertEquals("2026-03-01", shadowOf(date).getResultIntent().getStringExtra("begin_date"));
        assertEquals("2026-03-01", shadowOf(date).getResultIntent().getStringExtra("end_date"));
    }
}
