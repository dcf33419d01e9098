/*
 * Checks what the audit-state screen shows for states "1", "2" and "3", and that state "3" leads
 * on to shop management. openFromDrawer writes the state into the server's record for merchant01
 * before signing in, then waits until home has stored that state, since the drawer entry's target
 * depends on it.
 */
package com.garvonor.merchant.fywl.ui;

import android.content.Intent;
import android.os.Bundle;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.AuditStateActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.MarchantShopActivity;
import com.garvonor.merchant.fywl.utils.VariableValue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class AuditStateTest extends ServerTestBase {

    /** Opens the drawer's "审核状态" once home knows the audit state the server reports. */
    private static AuditStateActivity openFromDrawer(String istatus) throws Exception {
        // This must happen before signIn so that the state home asks for after sign-in is this
        // one.
        server.state.merchantByAccount(ACCOUNT).istatus = istatus;
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        waitFor(() -> istatus.equals(VariableValue.istatus));
        main.findViewById(R.id.ll_audit).performClick();
        return launch(assertOpens(AuditStateActivity.class, main));
    }

    @Test
    public void openedShopLeadsToShopManagement() throws Exception {
        AuditStateActivity page = openFromDrawer("3");
        assertEquals("‹\n审核状态\n审核通过\n恭喜!您已开店成功,立即去管理店铺吧\n", texts(root(page)));
        clickText(root(page), "恭喜!您已开店成功,立即去管理店铺吧");
        assertOpens(MarchantShopActivity.class, page);
    }

    @Test
    public void pagesForStatesOneAndTwo() throws Exception {
        // openFromDrawer signs in again here, and the wait inside it needs VariableValue.istatus
        // to equal "2" before the drawer is tapped.
        assertEquals("‹\n审核状态\n等待审核\n商户资料已提交，等待平台审核\n", texts(root(openFromDrawer("2"))));
        // 状态 "1" 时抽屉直接打开资料提交页, 这里按抽屉的方式带上状态打开
        Bundle b = new Bundle();
        // The screen reads the state from a nested bundle under "audit_state", the same shape the
        // drawer sends, as the getBundleExtra assertions in HomeTest show.
        b.putString("audit_state", "1");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AuditStateActivity.class).putExtra("audit_state", b);
        assertEquals("‹\n审核状态\n未提交资料\n请先提交商户资料\n", texts(root(launch(in))));
    }
}
