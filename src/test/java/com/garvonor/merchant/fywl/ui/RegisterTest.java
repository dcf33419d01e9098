/*
 * Tests registration and password recovery against the test server's state. phoneStep follows a
 * sign-in screen link to the phone step and taps the code button. imageCode answers the image-code
 * dialog with the code the custom view holds. smsCode waits for the SMS code the server stored
 * under the phone in phoneCodes, types it and moves on. Registration must end on the shop-data
 * form carrying the new merchant's id; recovery sets a new password that must then sign in.
 */
package com.garvonor.merchant.fywl.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.AgremmentActivity;
import com.garvonor.merchant.fywl.ui.activities.CommintMarchantInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.FindAccountPwdActivity;
import com.garvonor.merchant.fywl.ui.activities.LoginActivity;
import com.garvonor.merchant.fywl.ui.activities.NewMarchantEnterActivity;
import com.garvonor.merchant.fywl.ui.activities.SettingAccountPwdActivity;
import com.garvonor.merchant.fywl.weight.VerficationCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration and password recovery: phone code, image code, account rules. */
public class RegisterTest extends ServerTestBase {
    /**
     * The phone used for a fresh registration, kept apart from PHONE, which recovery uses for the
     * existing ACCOUNT.
     */
    private static final String NEW_PHONE = "13700137000";

    /** From the sign-in screen's link to the phone step, where the image code and SMS code are asked. */
    private static NewMarchantEnterActivity phoneStep(String link, String phone) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the link is clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login.getWindow().getDecorView(), link);
        NewMarchantEnterActivity enter = launch(assertOpens(NewMarchantEnterActivity.class, login));
        type(enter, R.id.et_input_phone, phone);
        // The code button is enabled only once a phone has been typed.
        assertTrue(enter.findViewById(R.id.tv_verfication_code).isEnabled());
        enter.findViewById(R.id.tv_verfication_code).performClick();
        return enter;
    }

    /** Types the image code into the dialog and taps OK; the right one is read off the image. */
    private static void imageCode(NewMarchantEnterActivity enter, boolean right) {
        // The image-code dialog is a fragment tagged "verficationCode" that appears after the code
        // button is tapped.
        waitFor(() -> enter.getSupportFragmentManager().findFragmentByTag("verficationCode") != null);
        View dialog = ((DialogFragment) enter.getSupportFragmentManager().findFragmentByTag("verficationCode")).getView();
        // getCheckCode gives the code the view drew. The right answer is sent upper-cased, so the
        // check must ignore case; the wrong one appends "x".
        String code = ((VerficationCodeView) dialog.findViewById(R.id.check_code)).getCheckCode();
        ((TextView) dialog.findViewById(R.id.et_vcode)).setText(right ? code.toUpperCase() : code + "x");
        dialog.findViewById(R.id.bn_sure).performClick();
    }

    private static void smsCode(NewMarchantEnterActivity enter, String phone) {
        // The server keeps each sent SMS code in phoneCodes keyed by phone, so its presence means
        // the SMS request finished.
        waitFor(() -> server.state.phoneCodes.containsKey(phone));
        type(enter, R.id.et_input_msg_code, server.state.phoneCodes.get(phone));
        // Next is enabled once an SMS code has been typed.
        assertTrue(enter.findViewById(R.id.bn_next).isEnabled());
        enter.findViewById(R.id.bn_next).performClick();
    }

    @Test
    public void phoneStepChecksImageCodeAndSmsCode() throws Exception {
        NewMarchantEnterActivity enter = phoneStep("新商家入驻", NEW_PHONE);
        imageCode(enter, false);
        assertEquals("图片验证码不正确", ShadowToast.getTextOfLatestToast());
        // A wrong image code sends no SMS, so the server has stored no code.
        assertTrue(server.state.phoneCodes.isEmpty());
        imageCode(enter, true);
        waitFor(() -> server.state.phoneCodes.containsKey(NEW_PHONE));
        // After the SMS is sent, the code button shows a countdown: digits followed by "s".
        assertTrue(text(enter, R.id.tv_verfication_code).matches("\\d+s"));
        // A code that does not match the one the server stored.
        type(enter, R.id.et_input_msg_code, "0000000");
        enter.findViewById(R.id.bn_next).performClick();
        assertEquals("验证码错误", waitForToast());
        // The rejected code leaves the screen where it is; no next activity is started.
        assertNull(shadowOf(enter).getNextStartedActivity());
        // an e-mail address passes the screen's check too, and the server checks its code
        ShadowToast.reset();
        type(enter, R.id.et_input_phone, "shop.owner@mail.example.com");
        enter.findViewById(R.id.bn_next).performClick();
        assertEquals("验证码错误", waitForToast());
    }

    @Test
    public void registerOpensShopDataFormWithNewUserId() throws Exception {
        NewMarchantEnterActivity enter = phoneStep("新商家入驻", NEW_PHONE);
        imageCode(enter, true);
        smsCode(enter, NEW_PHONE);
        // A correct SMS code on the registration path leads to the account and password form.
        SettingAccountPwdActivity set = launch(assertOpens(SettingAccountPwdActivity.class, enter));

        // the agreement link shows the server's page once it has arrived
        waitFor(() -> {
            // The click is repeated inside waitFor because the link starts the agreement screen
            // only after the server's page has arrived.
            set.findViewById(R.id.tv_agreement).performClick();
            return shadowOf(set).peekNextStartedActivity() != null;
        });
        AgremmentActivity agreement = launch(assertOpens(AgremmentActivity.class, set));
        WebView web = agreement.findViewById(R.id.webview);
        // The agreement's WebView must receive the server's page "1" through loadDataWithBaseURL.
        assertEquals(server.state.staticPages.get("1"), shadowOf(web).getLastLoadDataWithBaseURL().data);

        type(set, R.id.et_account, "newshop03");
        type(set, R.id.et_pwd, "abc123");
        type(set, R.id.et_re_pwd, "abc123");
        ((CheckBox) set.findViewById(R.id.check)).setChecked(true);
        // Save is enabled only once account, both passwords and the agreement box are all filled.
        assertTrue(set.findViewById(R.id.bn_success).isEnabled());
        set.findViewById(R.id.bn_success).performClick();
        // The shop-data form is started with a "setaccount" bundle holding the user id, the phone
        // and a dialog type of "1".
        Bundle b = assertOpens(CommintMarchantInfoActivity.class, set).getBundleExtra("setaccount");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The user id must be the one the server assigned to the newly created account.
        assertEquals(server.state.merchantByAccount("newshop03").id, b.getString("user_id"));
        assertEquals(NEW_PHONE, b.getString("phone_num"));
        assertEquals("1", b.getString("dialog_type"));
    }

    @Test
    public void accountAndPasswordRulesEachShowTheirToast() {
        SettingAccountPwdActivity set = Robolectric.buildActivity(SettingAccountPwdActivity.class).setup().get();
        // Each case is {account, password, repeated password, expected toast}. Every row breaks
        // one more rule than the passes before it, and the last row is fully valid except that the
        // agreement box is never checked.
        String[][] cases = {
                {"shop1", "abc123", "abc123", "账号的长度不能低于6位"},
                {"shop-01", "abc123", "abc123", "账号允许包含汉字、英文大小写和数字和下划线"},
                {"1234567", "abc123", "abc123", "账号不允许是纯数字"},
                {"_shop01", "abc123", "abc123", "账号不能以下划线开头或结尾"},
                {"shop01", "abc12", "abc12", "密码的长度不能低于6位"},
                {"shop01", "abc123", "abc124", "两次输入的密码不一致"},
                {"shop01", "abc123", "abc123", "注册需勾选阅读并同意星辰科技协议"},
        };
        for (String[] c : cases) {
            type(set, R.id.et_account, c[0]);
            type(set, R.id.et_pwd, c[1]);
            type(set, R.id.et_re_pwd, c[2]);
            set.findViewById(R.id.bn_success).performClick();
            // The account is the assertion message, so a failure names its case.
            assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
        }
        // The server still holds only two merchants, so none of the refused cases registered an
        // account.
        assertEquals(2, server.state.merchants.size());
    }

    @Test
    public void recoverPasswordThenSignInWithIt() throws Exception {
        // PHONE belongs to the existing ACCOUNT, so this path recovers that account's password.
        NewMarchantEnterActivity enter = phoneStep("忘记密码", PHONE);
        imageCode(enter, true);
        smsCode(enter, PHONE);
        FindAccountPwdActivity find = launch(assertOpens(FindAccountPwdActivity.class, enter));
        // The recovery screen shows the account name found for the phone.
        assertTrue(texts(find.getWindow().getDecorView()).contains(ACCOUNT));
        type(find, R.id.et_pwd, "new456");
        type(find, R.id.et_re_pwd, "new456");
        assertTrue(find.findViewById(R.id.bn_commit).isEnabled());
        find.findViewById(R.id.bn_commit).performClick();
        // A successful reset returns to the sign-in screen.
        assertOpens(LoginActivity.class, find);
        assertEquals("找回密码成功!", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password proves the server stored it.
        signIn(ACCOUNT, "new456");
    }
}
