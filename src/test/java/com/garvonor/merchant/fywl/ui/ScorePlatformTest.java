/*
 * Tests the points-platform details reached from the main drawer. Before any details are saved,
 * the drawer item opens the edit form ScorePlatformInfoActivity. Once saved, it opens the
 * read-only ShowScorePlatformInfoActivity. touchAndType touches a field before typing into it;
 * openFromDrawer returns the intent the drawer item started. Saved values are checked in the
 * merchant's server fields, on the show screen, and again after a fresh sign-in with the
 * VariableValue cache cleared.
 */
package com.garvonor.merchant.fywl.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.ScorePlatformInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.ShowScorePlatformInfoActivity;
import com.garvonor.merchant.fywl.utils.VariableValue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScorePlatformTest extends ServerTestBase {

    /** 点一下输入框再输入，如同用户 */
    private static void touchAndType(ScorePlatformInfoActivity a, int id, String text) {
        EditText e = a.findViewById(id);
        // The touch at (5, 5) lands inside the field, so its touch handling runs before the text
        // changes.
        touch(e, 5, 5);
        e.setText(text);
    }

    private static Intent openFromDrawer(MainActivity main) {
        main.findViewById(R.id.ll_integral_pf).performClick();
        // Returns the started intent rather than an activity, so callers can check which of the
        // two screens the drawer chose.
        return waitForStarted(main);
    }

    @Test
    public void savePlatformDetailsThenShowThem() throws Exception {
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        Intent form = openFromDrawer(main);
        assertEquals(ScorePlatformInfoActivity.class.getName(), form.getComponent().getClassName());
        ScorePlatformInfoActivity edit = launch(form);
        assertTrue(texts(edit.findViewById(R.id.tv_user_name)).startsWith("merchant01 您好"));
        State.Merchant m = server.state.merchantByAccount(ACCOUNT);

        touchAndType(edit, R.id.edt_account, "yunmi_zhang");
        // Seven digits fail the phone check, so nothing is saved and platformName stays empty.
        touchAndType(edit, R.id.edt_phone, "1380013");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", m.platformName);

        touchAndType(edit, R.id.edt_phone, "13700137000");
        // Clearing the earlier error toast lets waitForToast wait for the save's own toast.
        ShadowToast.reset();
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", waitForToast());
        assertEquals("yunmi_zhang", m.platformName);
        // The phone is stored in the merchant's platformToken field.
        assertEquals("13700137000", m.platformToken);
        // The form is finishing only after the main looper's clock moves ahead one second, so it
        // closes on a delay after the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());

        // With details now saved, the same drawer item opens the show screen instead of the form.
        Intent show = openFromDrawer(main);
        assertEquals(ShowScorePlatformInfoActivity.class.getName(), show.getComponent().getClassName());
        String s = texts(((ShowScorePlatformInfoActivity) launch(show)).getWindow().getDecorView());
        assertTrue(s, s.contains("积分平台信息\nmerchant01 您好\n平台账号\nyunmi_zhang\n手机号\n13700137000\n"));

        // 重新登录: 登录回复里带回已保存的信息
        VariableValue.integralPlatfromName = null;
        // With both cached values cleared, the show screen can only get the details from the new
        // sign-in reply.
        VariableValue.integralPlatfromPhone = null;
        main = signIn(ACCOUNT, PASSWORD);
        show = openFromDrawer(main);
        s = texts(((ShowScorePlatformInfoActivity) launch(show)).getWindow().getDecorView());
        assertTrue(s, s.contains("平台账号\nyunmi_zhang\n手机号\n13700137000\n"));
    }

    @Test
    public void saveNeedsBothFields() throws Exception {
        ScorePlatformInfoActivity edit = launch(openFromDrawer(signIn(ACCOUNT, PASSWORD)));
        // Save needs both fields: it stays disabled while both are empty and while only the
        // account is filled.
        assertFalse(edit.findViewById(R.id.btn_save).isEnabled());
        touchAndType(edit, R.id.edt_account, "yunmi_zhang");
        assertFalse(edit.findViewById(R.id.btn_save).isEnabled());
        touchAndType(edit, R.id.edt_phone, "13700137000");
        assertTrue(edit.findViewById(R.id.btn_save).isEnabled());
        // The phone's delete icon empties the field, and save turns disabled again.
        edit.findViewById(R.id.iv_delete_phone).performClick();
        assertEquals("", ((EditText) edit.findViewById(R.id.edt_phone)).getText().toString());
        assertFalse(edit.findViewById(R.id.btn_save).isEnabled());

        // 改动记在变了的输入框上: 最后点的是手机号时清空账号, 键盘"下一项"进手机号
        edit.findViewById(R.id.iv_delete_account).performClick();
        // Emptying the account hides its delete icon.
        assertEquals(View.GONE, edit.findViewById(R.id.iv_delete_account).getVisibility());
        touchAndType(edit, R.id.edt_account, "yunmi_zhang");
        ((EditText) edit.findViewById(R.id.edt_account)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // Runs the focus change that the editor's next action posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = edit.findViewById(R.id.edt_phone);
        // The keyboard's next action must move focus from the account to the phone field.
        assertTrue(phone.isFocused());
        phone.setText("13700137000");
        assertTrue(edit.findViewById(R.id.btn_save).isEnabled());
    }
}
