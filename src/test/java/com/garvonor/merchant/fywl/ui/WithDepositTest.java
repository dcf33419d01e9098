/*
 * Opens the withdrawal-account list from the home header, checks the three rows' masked texts and
 * that only row 0 is current, then taps row 1's box and checks that both the list and the server's
 * stored bank statuses switch to it.
 */
package com.garvonor.merchant.fywl.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.WithDepositActivity;

import org.junit.Test;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WithDepositTest extends ServerTestBase {

    /** Only the current account's box is drawn filled (colorAccent). */
    private static boolean current(ListView list, int row) {
        View box = list.getChildAt(row).findViewById(R.id.tv_check);
        int fill = ((GradientDrawable) box.getBackground().getCurrent()).getColor().getDefaultColor();
        // Both the selected state and the fill colour must hold; getCurrent() gives the drawable
        // for the box's present state, and the cast requires that drawable to be a
        // GradientDrawable.
        return box.isSelected() && fill == 0xFF03A9F4;
    }

    @Test
    public void accountsAreMaskedAndAnotherBecomesCurrent() throws Exception {
        MainActivity main = HomeTest.home(ACCOUNT);
        HomeTest.header(main).findViewById(R.id.ll_withdraw_account).performClick();
        WithDepositActivity accounts = launch(waitForStarted(main));
        ListView list = accounts.findViewById(R.id.lv_with_deposit);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("138 **** 8000\n", texts(list.getChildAt(0)));
        assertEquals("中国工商银行\n6222 **** **** 3445\n", texts(list.getChildAt(1)));
        assertEquals("wx_ **** nt01\n", texts(list.getChildAt(2)));
        assertTrue(current(list, 0));
        assertFalse(current(list, 1));

        list.getChildAt(1).findViewById(R.id.tv_check).performClick();
        // Polls until all three rows are present and row 1 shows as current, so the asserts below
        // see the redrawn list.
        waitFor(() -> list.getChildCount() == 3 && current(list, 1));
        assertFalse(current(list, 0));
        State.Merchant m = server.state.merchantByAccount(ACCOUNT);
        // The server's updateAccount gives the chosen bank istatus "1" and every other bank "2",
        // so 60002 is the account behind row 1.
        assertEquals("1", m.findBank("60002").istatus);
        assertEquals("2", m.findBank("60001").istatus);
    }
}
