/*
 * Exercises the merchant home screen against the stub server: turnover totals for day, week and
 * month, the unread count, the drawer and button entries, the version-check dialog and the
 * notification-settings prompt. home signs in and waits for the audit reply because the buttons'
 * targets depend on it, and header reaches the drawer header where most entries live. Expected
 * turnover is recomputed from the server's seeded State for today's date rather than fixed. The
 * version test edits the server's State and then builds a new MainActivity, so the next check sees
 * the changed reply.
 */
package com.garvonor.merchant.fywl.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.AboutWeActivity;
import com.garvonor.merchant.fywl.ui.activities.AllBusinessActivity;
import com.garvonor.merchant.fywl.ui.activities.AuditStateActivity;
import com.garvonor.merchant.fywl.ui.activities.CommintMarchantInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.GestureEditActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.MarchantShopActivity;
import com.garvonor.merchant.fywl.ui.activities.MyScoreActivity;
import com.garvonor.merchant.fywl.ui.activities.RefunCodeActivity;
import com.garvonor.merchant.fywl.ui.activities.ScorePlatformInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.SettleAccountActivity;
import com.garvonor.merchant.fywl.ui.activities.SystemMsgActivity;
import com.garvonor.merchant.fywl.ui.activities.UpdatePwdActivity;
import com.garvonor.merchant.fywl.ui.activities.WithDepositActivity;
import com.garvonor.merchant.fywl.utils.VariableValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTestBase {

    /** Signs in and waits for the audit reply, which gates the home screen's buttons. */
    static MainActivity home(String account) throws Exception {
        // Cleared first so the wait below needs a reply from this sign-in; a value left by an
        // earlier screen would let it pass at once.
        VariableValue.istatus = null;
        MainActivity main = signIn(account, PASSWORD);
        waitFor(() -> VariableValue.istatus != null);
        return main;
    }

    static View header(MainActivity main) {
        // The drawer's entries and account label sit in the NavigationView's first header view,
        // not in the activity content, so lookups go through here.
        return ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
    }

    /** The server's turnover of merchant01 from this day to today, as the home screen prints it. */
    private static String turnover(LocalDate from) {
        // A copy is filtered, so removeIf leaves the server's seed list untouched.
        List<State.Record> records = new ArrayList<>(server.state.merchantByAccount(ACCOUNT).business);
        records.removeIf(r -> r.date().isBefore(from));
        // setScale(2) prints two decimals as the screen does, e.g. a sum of 120.5 gives "120.50";
        // with no rounding mode it throws ArithmeticException if the sum carries more than two
        // decimals.
        return BigDecimal.valueOf(State.sum(records)).setScale(2).toPlainString();
    }

    @Test
    public void homeShowsTurnoverUnreadAndOpensEveryEntry() throws Exception {
        MainActivity main = home(ACCOUNT);
        View screen = main.getWindow().getDecorView();
        LocalDate today = LocalDate.now();
        // The total arrives asynchronously, so each tab's value is waited for rather than read
        // once.
        waitFor(() -> text(screen, R.id.tv_memory).equals(turnover(today)));
        main.findViewById(R.id.tv_week).performClick();
        // with(MONDAY) moves to the Monday of the current week, e.g. a Thursday gives the Monday
        // three days earlier, and a Monday gives today itself.
        waitFor(() -> text(screen, R.id.tv_memory).equals(turnover(today.with(DayOfWeek.MONDAY))));
        main.findViewById(R.id.tv_month).performClick();
        // withDayOfMonth(1) gives the first of this month, e.g. the 15th goes back to the 1st.
        waitFor(() -> text(screen, R.id.tv_memory).equals(turnover(today.withDayOfMonth(1))));
        // After the month tap only that tab is selected; the day tab stands in for the others.
        assertTrue(main.findViewById(R.id.tv_month).isSelected());
        assertFalse(main.findViewById(R.id.tv_day).isSelected());

        // 4 unread messages: the red-dot icon and the count in the drawer
        View header = header(main);
        // The drawer count comes from its own reply, so it is waited for; the seed holds four
        // unread messages for merchant01.
        waitFor(() -> text(header, R.id.tv_msg).equals("系统消息(4)"));
        TextView msgIcon = main.findViewById(R.id.tv_msg);
        // Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom), and its
        // resource id proves the red-dot icon was chosen.
        assertEquals(R.mipmap.msg_white_red, shadowOf(msgIcon.getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(ACCOUNT, text(header, R.id.tv_account_value));

        // platformType "2": the points entries show
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_integral).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_integral_pf).getVisibility());
        // entries and screens are paired by index; each assertOpens takes the intent of one click
        // before the next.
        int[] entries = {R.id.ll_withdraw_account, R.id.ll_integral, R.id.ll_integral_pf, R.id.ll_msg,
                R.id.ll_gesutre, R.id.ll_update_pwd, R.id.ll_about};
        Class<?>[] screens = {WithDepositActivity.class, MyScoreActivity.class, ScorePlatformInfoActivity.class,
                SystemMsgActivity.class, GestureEditActivity.class, UpdatePwdActivity.class, AboutWeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            header.findViewById(entries[i]).performClick();
            assertOpens(screens[i], main);
        }
        header.findViewById(R.id.ll_audit).performClick();
        // With state "3" the audit entry opens AuditStateActivity and passes the state in a
        // bundle.
        assertEquals("3", assertOpens(AuditStateActivity.class, main).getBundleExtra("audit_state").getString("audit_state"));

        // audit "3": the buttons open their screens
        clickText(screen, "收款码");
        // The payment-code screen gets the seller id as a plain string extra, the same id that
        // QrCodeTest finds in the decoded code.
        assertEquals("20001", assertOpens(RefunCodeActivity.class, main).getStringExtra("seller_id"));
        String[] buttons = {"店铺管理", "结算记录", "营业记录"};
        screens = new Class<?>[]{MarchantShopActivity.class, SettleAccountActivity.class, AllBusinessActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            clickText(screen, buttons[i]);
            assertOpens(screens[i], main);
        }
    }

    @Test
    public void newShopIsSentToTheShopDataFormAndSeesNoPoints() throws Exception {
        // For newshop02 every button opens the shop data form instead of its own screen, and the
        // points entries are hidden.
        MainActivity main = home("newshop02");
        assertEquals(View.GONE, header(main).findViewById(R.id.ll_integral).getVisibility());
        assertEquals(View.GONE, header(main).findViewById(R.id.v_integral_pf).getVisibility());
        for (String button : new String[]{"收款码", "店铺管理", "结算记录", "营业记录"}) {
            clickText(main.getWindow().getDecorView(), button);
            Intent form = assertOpens(CommintMarchantInfoActivity.class, main);
            // Each form intent carries the user id and the caller tag in a bundle under
            // "setaccount".
            assertEquals("10002", form.getBundleExtra("setaccount").getString("user_id"));
            assertEquals("mainactivity", form.getBundleExtra("setaccount").getString("from_activity"));
        }
        header(main).findViewById(R.id.ll_audit).performClick();
        // For this account the audit entry also leads to the form, not to AuditStateActivity.
        assertOpens(CommintMarchantInfoActivity.class, main);
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        // Dialogs are found by fragment tag; the lookup gives null until one is added.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View versionDialog(MainActivity main) {
        // Both the fragment and its view are awaited, since a fragment can be registered before
        // its view exists and the fields are read from the view.
        waitFor(() -> dialog(main, "versionDialog") != null && dialog(main, "versionDialog").getView() != null);
        return dialog(main, "versionDialog").getView();
    }

    @Test
    public void versionCheckComparesWithTheServerVersion() throws Exception {
        // The seeded entry is edited in place, so every MainActivity built after an edit gets the
        // changed reply.
        State.Version v = server.state.versions.get("2");
        // the app is 1.0: an equal server version brings no dialog
        MainActivity same = home(ACCOUNT);
        v.version = "1.0.1";
        MainActivity optional = Robolectric.buildActivity(MainActivity.class).setup().get();
        View d = versionDialog(optional);
        assertEquals("检测新版本:1.0.1,是否现在更新?", text(d, R.id.tv_title));
        assertTrue(text(d, R.id.tv_content).contains("修复已知问题"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.bn_cancle).getVisibility());
        assertNull(dialog(same, "versionDialog"));
        d.findViewById(R.id.bn_sure).performClick();
        // The update button hands off with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, waitForStarted(optional).getAction());

        // updateType other than "1": forced, no cancel, back does not close it
        v.version = "1.1";
        // With updateType "2" the dialog is forced: the cancel button is hidden and back is
        // ignored.
        v.updateType = "2";
        MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
        d = versionDialog(forced);
        assertEquals("检测新版本:1.1", text(d, R.id.tv_title));
        assertEquals(View.GONE, d.findViewById(R.id.bn_cancle).getVisibility());
        // A back press is a down followed by an up, and the dialog must still be showing after
        // both.
        dialog(forced, "versionDialog").getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog(forced, "versionDialog").getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog(forced, "versionDialog").getDialog().isShowing());

        // part by part as numbers: 2 and 1.0.1-beta are above 1.0, 1.0.0 is the same
        for (String newer : new String[]{"2", "1.0.1-beta"}) {
            v.version = newer;
            d = versionDialog(Robolectric.buildActivity(MainActivity.class).setup().get());
            assertEquals("检测新版本:" + newer, text(d, R.id.tv_title));
        }
        v.version = "1.0.0";
        // An equal version brings no dialog, so the "version" log line is what shows the check
        // ran; clearing the log first ensures the line comes from this screen.
        ShadowLog.clear();
        MainActivity equal = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowLog.getLogsForTag("version").stream().anyMatch(l -> l.msg.startsWith("最高的版本")));
        assertNull(dialog(equal, "versionDialog"));
    }

    @Test
    public void notificationsOffBringTheSettingsPrompt() throws Exception {
        signIn(ACCOUNT, PASSWORD);
        // Notifications are turned off after sign-in and before building the next home screen, so
        // that screen's check finds them off.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog(main, "notifi").getView() != null);
        dialog(main, "notifi").getView().findViewById(R.id.tv_sure).performClick();
        assertEquals(Settings.ACTION_SETTINGS, waitForStarted(main).getAction());
        // After the tap the prompt is removed, so the tag lookup goes back to null.
        waitFor(() -> dialog(main, "notifi") == null);
    }
}
