/*
 * Each test drives the screens the way a user would, then compares what the screens show, what is
 * saved in preferences, and what the test server holds for sessions and the merchant. restart
 * mimics a process restart: it closes every screen, clears the in-memory variables and drops
 * recorded starts, but keeps preferences, so startUp can show where the welcome screen routes from
 * saved state. draw turns a list of grid nodes into one touch gesture, so the gesture screens can
 * be checked through their tips and toasts. Several tests edit the merchant record first to set
 * the lock state that sign-in will load.
 */
package com.garvonor.merchant.fywl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.AccountAdminActivity;
import com.garvonor.merchant.fywl.ui.activities.GestureEditActivity;
import com.garvonor.merchant.fywl.ui.activities.GestureVerifyActivity;
import com.garvonor.merchant.fywl.ui.activities.LoginActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.UpdatePwdActivity;
import com.garvonor.merchant.fywl.ui.activities.WelcomeActivity;
import com.garvonor.merchant.fywl.utils.ActivityManager;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, sign-in, sign-out, password change and the gesture lock. */
public class SignInTest extends ServerTestBase {

    private static State.Merchant merchant() {
        // Tests edit this server record directly to set the lock state before a screen or sign-in
        // reads it.
        return server.state.merchantByAccount(ACCOUNT);
    }

    private static String pref(String key) {
        // With a null default, a key that was never saved reads as null; sign-out instead writes
        // "" to login_account, which the sign-out test checks.
        return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, null);
    }

    private static boolean signedIn() {
        // Reads false when the flag was never saved.
        return PreferenceUtils.getPrefBoolean(RuntimeEnvironment.getApplication(), "is_login", false);
    }

    /** The app process ends: screens, memory and pending starts go, the saved preferences stay. */
    private static void restart() {
        // Screens close first, then memory is cleared, then the loop drains every recorded start;
        // later assertOpens and getNextStartedActivity calls then see only starts made after the
        // restart. The loop has no body because each call removes one entry.
        ActivityManager.getInstance().closeAllActivity();
        VariableValue.clearVariable();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static Intent startUp(Class<?> screen) {
        // Each call builds and sets up a new welcome screen, checks that it opens the given
        // screen, and returns what assertOpens gives back, which the gesture test launches.
        return assertOpens(screen, Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    private static String tip(Activity a) {
        return text(a, R.id.text_tip);
    }

    /** Drags a finger over the numbered nodes (1-9, row by row) of the screen's gesture grid. */
    private static void draw(Activity a, int... nodes) {
        // Main-looper time moves forward 1.5 seconds, so delayed work already posted on the main
        // thread runs before the new drawing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ViewGroup container = a.findViewById(R.id.gesture_container);
        // The first child of the container's last child is the view that receives the drawing
        // touches.
        View line = ((ViewGroup) container.getChildAt(container.getChildCount() - 1)).getChildAt(0);
        // Each cell's side is a third of the shorter dimension, so the 3x3 grid is a square
        // centred in the view.
        float block = Math.min(line.getWidth(), line.getHeight()) / 3f;
        // The loop runs nodes.length + 1 times. For 1,2,3 it sends DOWN on 1, MOVE on 2, MOVE on
        // 3, and the extra pass sends UP on 3.
        for (int i = 0; i <= nodes.length; i++) {
            int n = nodes[Math.min(i, nodes.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Node n sits at column n % 3 and row n / 3. Example: in a 300x600 view the block is
            // 100, and node 6 (n = 5) gives x = 0 + 100 * 2.5 = 250 and y = 150 + 100 * 1.5 = 300.
            float x = (line.getWidth() - 3 * block) / 2 + block * (n % 3 + 0.5f);
            float y = (line.getHeight() - 3 * block) / 2 + block * (n / 3 + 0.5f);
            line.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Work posted by the touches runs here, so tips and toasts are already set when draw
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUpOpensSignInOrSignsInWithTheSavedAccount() throws Exception {
        // With nothing saved, start-up goes to sign-in. After a sign-in and a restart, it goes to
        // home and signs in again with the saved account, which opens a second server session.
        startUp(LoginActivity.class);
        signIn(ACCOUNT, PASSWORD);
        restart();
        startUp(MainActivity.class);
        assertEquals("10001", VariableValue.loginBean.getId());
        assertEquals(2, server.state.sessions.size());
    }

    @Test
    public void signInByAccountOrPhone() throws Exception {
        signIn(ACCOUNT, PASSWORD);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ACCOUNT, pref("login_account"));
        assertTrue(signedIn());
        restart();
        // Signing in by phone number loads the same account and opens a second session.
        signIn(PHONE, PASSWORD);
        assertEquals(ACCOUNT, VariableValue.loginBean.getAccount());
        assertEquals(2, server.state.sessions.size());
    }

    @Test
    public void deviceLogShowsRequestsWithoutPasswordOrSession() throws Exception {
        signIn(ACCOUNT, PASSWORD);
        StringBuilder log = new StringBuilder();
        // Every log message is joined line by line. The whole log is used as the failure message,
        // so a failed check shows what was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.toString().contains("phseller/login"));
        assertFalse(log.toString(), log.toString().contains(PASSWORD));
        assertFalse(log.toString(), log.toString().contains(VariableValue.loginBean.getSessionId()));
    }

    @Test
    public void signInRefusesShortOrWrongPassword() {
        LoginActivity login = tapLogin(ACCOUNT, "abc12");
        // Five characters are refused by the length rule; the toast is reset so the next check
        // sees only the server's answer.
        assertEquals("密码长度不能低于6位", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A wrong password of valid length is refused by the server, so no screen starts, no
        // session exists and the signed-in flag stays false.
        login = tapLogin(ACCOUNT, "abc999");
        assertEquals("密码错误", waitForToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.state.sessions.isEmpty());
        assertFalse(signedIn());
    }

    @Test
    public void changePassword() throws Exception {
        signIn(ACCOUNT, PASSWORD);
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(update, R.id.et_original_pwd, "abc999");
        type(update, R.id.et_pwd, "xyz789");
        type(update, R.id.et_re_pwd, "xyz789");
        // Tapping fl_see switches et_pwd to a visible-password input type.
        update.findViewById(R.id.fl_see).performClick();
        int shown = ((EditText) update.findViewById(R.id.et_pwd)).getInputType();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, shown);
        assertTrue(update.findViewById(R.id.bn_success).isEnabled());
        // The toast is reset before each press so that waitForToast returns the answer to that
        // press.
        ShadowToast.reset();
        update.findViewById(R.id.bn_success).performClick();
        assertEquals("原登录密码错误", waitForToast());
        type(update, R.id.et_original_pwd, PASSWORD);
        ShadowToast.reset();
        update.findViewById(R.id.bn_success).performClick();
        assertEquals("修改密码成功", waitForToast());
        assertTrue(update.isFinishing());
        assertEquals("xyz789", merchant().password);
        // The new password is held both on the server and in the saved login_pwd_key preference.
        assertEquals("xyz789", pref("login_pwd_key"));
    }

    @Test
    public void signOutFromAccountScreen() throws Exception {
        signIn(ACCOUNT, PASSWORD);
        AccountAdminActivity admin = Robolectric.buildActivity(AccountAdminActivity.class).setup().get();
        assertTrue(texts(admin.getWindow().getDecorView()).contains(ACCOUNT));
        clickText(admin.getWindow().getDecorView(), "退出登录");
        assertOpens(LoginActivity.class, admin);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.sessions.isEmpty());
        assertFalse(signedIn());
        // Sign-out leaves login_account as "" rather than removing it.
        assertEquals("", pref("login_account"));
        assertNull(VariableValue.loginBean);
    }

    @Test
    public void signOutFromDrawer() throws Exception {
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        NavigationView nav = main.findViewById(R.id.navigation_view);
        nav.getHeaderView(0).findViewById(R.id.bn_exit).performClick();
        assertOpens(LoginActivity.class, main);
        assertTrue(main.isFinishing());
        assertTrue(server.state.sessions.isEmpty());
        assertFalse(signedIn());
    }

    @Test
    public void unknownSessionAsksToSignInAgain() throws Exception {
        signIn(ACCOUNT, PASSWORD);
        // Clearing the server's sessions makes the session of the next request unknown.
        server.state.sessions.clear();
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(update, R.id.et_original_pwd, PASSWORD);
        type(update, R.id.et_pwd, "xyz789");
        type(update, R.id.et_re_pwd, "xyz789");
        update.findViewById(R.id.bn_success).performClick();
        // The expiry notice is a fragment tagged "login"; the test waits for it because the
        // request completes asynchronously.
        waitFor(() -> update.getSupportFragmentManager().findFragmentByTag("login") != null);
        DialogFragment dialog = (DialogFragment) update.getSupportFragmentManager().findFragmentByTag("login");
        assertTrue(texts(dialog.getView()).contains("登录已失效，请重新登录"));
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        // Confirming the notice starts sign-in, finishes the current screen and clears the
        // signed-in state.
        assertEquals(LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertTrue(update.isFinishing());
        assertFalse(signedIn());
        assertNull(VariableValue.loginBean);
    }

    @Test
    public void gestureLockIsSetAndSwitchedOff() throws Exception {
        signIn(ACCOUNT, PASSWORD);
        // Setting null, which differs from the "" the screen sends, lets the wait below see that
        // request arrive.
        merchant().lockPwd = null;
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        // opened with the lock off, the screen sends "off" at once
        waitFor(() -> "".equals(merchant().lockPwd));
        // After the tap on sys_sound, the grid takes a new pattern.
        edit.findViewById(R.id.sys_sound).performClick();
        draw(edit, 1, 2, 3);
        assertEquals("请绘制解锁图案,至少连接4个点", tip(edit));
        draw(edit, 1, 2, 3, 6);
        assertEquals("请再次绘制解锁图案", tip(edit));
        // After the mismatch the first pattern is kept, so drawing 1,2,3,6 once more completes the
        // setting.
        draw(edit, 1, 2, 3, 5);
        assertEquals("两次绘制不一致，请重新绘制", tip(edit));
        draw(edit, 1, 2, 3, 6);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The server stores isLock "1" and the pattern as the digit string "1236".
        waitFor(() -> "1".equals(merchant().isLock) && "1236".equals(merchant().lockPwd));

        restart();
        signIn(ACCOUNT, PASSWORD);
        // On a fresh sign-in the lock flag comes from the server, and the pattern is saved under
        // guster_code.
        assertEquals("1", VariableValue.isOpenGesturePwd);
        assertEquals("1236", pref("guster_code"));
        edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        assertEquals("请输入原密码", tip(edit));
        // With the lock on, tapping the switch turns it off with no drawing: the server gets
        // isLock "2" and an empty pattern.
        edit.findViewById(R.id.sys_sound).performClick();
        waitFor(() -> "2".equals(merchant().isLock) && "".equals(merchant().lockPwd));
        restart();
        signIn(ACCOUNT, PASSWORD);
        assertEquals("2", VariableValue.isOpenGesturePwd);

        // opened to set a new pattern (dialog type 1, no switch shown): the lock goes on with it
        Bundle type = new Bundle();
        type.putString("dialog_type", "1");
        // The bundle goes in under "dialog_type" and holds its own "dialog_type" of "1".
        edit = Robolectric.buildActivity(GestureEditActivity.class, new Intent().putExtra("dialog_type", type)).setup().get();
        draw(edit, 1, 2, 3, 6);
        draw(edit, 1, 2, 3, 6);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "1236".equals(merchant().lockPwd));
        assertEquals("1", merchant().isLock);
    }

    @Test
    public void gestureIsCheckedAtStartUp() throws Exception {
        // The lock is set on the server before sign-in so that sign-in loads it; after the
        // restart, start-up routes to the verify screen.
        merchant().isLock = "1";
        merchant().lockPwd = "1236";
        signIn(ACCOUNT, PASSWORD);
        restart();
        GestureVerifyActivity verify = launch(startUp(GestureVerifyActivity.class));
        assertTrue(texts(verify.getWindow().getDecorView()).contains(ACCOUNT));
        draw(verify, 1, 2, 3);
        // A wrong pattern keeps the verify screen open with a tip; the right pattern opens home.
        assertEquals("密码错误", tip(verify));
        draw(verify, 1, 2, 3, 6);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertOpens(MainActivity.class, verify);
        // The other-account link on the verify screen opens sign-in.
        verify.findViewById(R.id.text_other_account).performClick();
        assertOpens(LoginActivity.class, verify);
    }
}
