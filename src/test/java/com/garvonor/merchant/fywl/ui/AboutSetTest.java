/*
 * Drives the signed-in home drawer into the about screen, then builds the settings screen directly
 * and checks each of its entries, and finally exits the app from the drawer. It relies on
 * HomeTest.home to sign in and wait for the audit reply, and on assertOpens to take each started
 * intent in turn, so every click is followed by its assertion before the next click. The exit is
 * checked last because it must finish every screen the test built, including ones never reached
 * through navigation.
 */
package com.garvonor.merchant.fywl.ui;

import android.view.View;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.AboutWeActivity;
import com.garvonor.merchant.fywl.ui.activities.AccountAdminActivity;
import com.garvonor.merchant.fywl.ui.activities.AuditStateActivity;
import com.garvonor.merchant.fywl.ui.activities.GestureEditActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.SetActivity;
import com.garvonor.merchant.fywl.ui.activities.SystemMsgActivity;
import com.garvonor.merchant.fywl.ui.activities.WithDepositActivity;
import com.garvonor.merchant.fywl.utils.ActivityManager;
import com.garvonor.merchant.fywl.utils.VariableValue;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AboutSetTest extends ServerTestBase {

    @Test
    public void aboutSettingsAndExitApp() throws Exception {
        MainActivity main = HomeTest.home(ACCOUNT);
        HomeTest.header(main).findViewById(R.id.ll_about).performClick();
        AboutWeActivity about = launch(assertOpens(AboutWeActivity.class, main));
        View content = about.findViewById(R.id.base_content);
        // The about values come from a server reply, so the test waits for the service phone to
        // fill before reading the tree; reading earlier would capture the labels with empty
        // values.
        waitFor(() -> !text(content, R.id.tv_service_phone).isEmpty());
        // texts walks the tree depth first and keeps only visible non-empty text views, so each
        // row appears as its label line followed by its value line.
        assertEquals("客服电话\n4000-000-000\n提现比例\n0.6%\n消费推荐商家比例\n5%\n推荐给商家比例\n3%\n"
                + "商家资助会员比例\n10%\n跑腿复审收益比例\n2%\n", texts(content));

        // no screen opens SetActivity; built directly, it shows the account and opens its entries
        VariableValue.istatus = null;
        // istatus was cleared just before this build, so the wait below passes only once a reply
        // sets it again.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        View screen = set.getWindow().getDecorView();
        assertEquals(ACCOUNT, text(screen, R.id.tv_account_value));
        waitFor(() -> VariableValue.istatus != null);
        // The entry is tapped only after istatus is known; for merchant01's seed the state travels
        // as "3" inside a bundle under "audit_state".
        clickText(screen, "审核状态");
        assertEquals("3", assertOpens(AuditStateActivity.class, set).getBundleExtra("audit_state").getString("audit_state"));
        String[] entries = {"提现账号", "系统消息", "手势密码", "账户管理", "关于我们"};
        Class<?>[] screens = {WithDepositActivity.class, SystemMsgActivity.class, GestureEditActivity.class,
                AccountAdminActivity.class, AboutWeActivity.class};
        // entries and screens are paired by index, so a change to one array must keep the other
        // aligned.
        for (int i = 0; i < entries.length; i++) {
            clickText(screen, entries[i]);
            assertOpens(screens[i], set);
        }

        // "退出应用" closes every screen
        HomeTest.header(main).findViewById(R.id.bn_exit_app).performClick();
        // The exit button in the home drawer empties ActivityManager and finishes every screen,
        // including SetActivity, which was built directly.
        assertEquals(0, ActivityManager.getInstance().size());
        assertTrue(main.isFinishing() && about.isFinishing() && set.isFinishing());
    }
}
