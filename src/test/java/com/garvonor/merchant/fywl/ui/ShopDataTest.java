/*
 * Tests that a merchant can submit shop data, plus shared helpers that the other shop tests
 * import. The helpers act for the user and the platform: they put a picture file on the device,
 * tick every row of the picker, tap a row by its label, capture a screen started for a result,
 * hand that screen's result back, and answer a permission request. A test drives a screen until it
 * starts another for a result, launches that intent itself, acts on the new screen, and then
 * returns the result with answer. Both tests end by reading the merchant record held in
 * server.state.
 */
package com.garvonor.merchant.fywl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.CommintMarchantInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.utils.VariableValue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopDataTest extends ServerTestBase {
    /**
     * Base64 text that putPicture decodes into the bytes of each picture file it writes.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGNgXvkFK2IYWhIAZuBoAaQoe50AAAAASUVORK5CYII=";

    /** Puts a picture on the device, where the picker finds it. */
    static void putPicture(String name) throws Exception {
        // The public pictures folder is created first because it may not exist yet in the test
        // environment; mkdirs leaves an existing folder as it is.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Files.write with no options truncates an existing file, so reusing a name replaces that
        // picture.
        Files.write(new File(dir, name).toPath(), Base64.getDecoder().decode(PNG));
    }

    /** Ticks every picture in the picker dialog and presses "确定". */
    static void pickAll() {
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = picker.getListView();
        // performItemClick runs the list's item-click listener, so each row is handled as a tap,
        // with its id set to the same index as its position.
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(list, i, i);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the row that a label names, as rows take the taps on their labels. */
    static void tapRow(Activity a, String label) {
        ((View) textView(root(a), label).getParent()).performClick();
    }

    /** Waits for the screen the activity starts for a result. */
    static IntentForResult asked(Activity a) {
        // waitForStarted runs first so that the start is recorded before the shadow is asked for
        // it; asking earlier could return null.
        waitForStarted(a);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Hands the finished screen's result back to the one that asked for it. */
    static void answer(Activity caller, IntentForResult asked, Activity callee) {
        // The caller's own request code is paired with the callee's recorded result code and
        // intent, so the caller's onActivityResult can match the result to its request.
        shadowOf(caller).callOnActivityResult(asked.requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The user allows these of the permissions the screen asked for (if it asked), and denies the rest. */
    static void allow(Activity a, String... allowed) {
        // Only the last request is answered; an earlier request stays unanswered.
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // A screen that never asked gets no callback, and no permission is granted.
        if (asked == null) {
            return;
        }
        // The permissions are also granted at the application level, so later permission checks
        // agree with the results passed to the callback.
        shadowOf(a.getApplication()).grantPermissions(allowed);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Example: if CAMERA and a storage permission were requested and only CAMERA is
            // allowed, results is {GRANTED, DENIED}; an allowed permission that was not requested
            // is granted to the app but is absent from results.
            results[i] = Arrays.asList(allowed).contains(asked.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Picks and uploads the photo, chooses the region and types the name and address. */
    static void fill(CommintMarchantInfoActivity info) throws Exception {
        putPicture("shop.png");
        info.findViewById(R.id.iv_picture).performClick();
        pickAll();
        // Waits on the server's count of stored files; the test expects the picture upload to
        // bring it to four.
        waitFor(() -> server.state.stored.size() == 4);

        info.findViewById(R.id.tv_location).performClick();
        // Each pickRow result feeds the next pick, choosing province, then city, then district;
        // assertOpens checks the final pick against CommintMarchantInfoActivity.
        assertOpens(CommintMarchantInfoActivity.class, pickRow(pickRow(pickRow(info, "广东省"), "深圳市"), "南山区"));
        // The three names are joined here with no separator, unlike the location screen's "广东省
        // 广州市".
        assertEquals("广东省深圳市南山区", text(info, R.id.tv_location));

        type(info, R.id.et_marchant_nick, "新开小店");
        type(info, R.id.et_describe, "学府路1号");
    }

    @Test
    public void submitShopDataAfterRegistration() throws Exception {
        // The bundle goes in under "setaccount"; its "phone_num" is the number that tv_get_phone
        // later copies into the phone field.
        Bundle b = new Bundle();
        b.putString("user_id", "10002");
        b.putString("dialog_type", "1");
        b.putString("phone_num", "13900139000");
        b.putString("pwd", PASSWORD);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CommintMarchantInfoActivity.class);
        CommintMarchantInfoActivity info = launch(in.putExtra("setaccount", b));
        assertTrue(texts(root(info)).contains("提交商户资料"));
        info.findViewById(R.id.tv_get_phone).performClick();
        assertEquals("13900139000", text(info, R.id.et_marchant_phone));
        fill(info);
        // The photo view is filled after the upload completes, so the test waits for it before
        // committing.
        waitFor(() -> ((ImageView) info.findViewById(R.id.iv_marchant_photo)).getDrawable() != null);

        View commit = info.findViewById(R.id.bn_commit);
        assertTrue(commit.isEnabled());
        commit.performClick();
        assertOpens(MainActivity.class, info);
        assertEquals("提交商户资料成功!", ShadowToast.getTextOfLatestToast());
        // The in-memory login state must match the istatus that the server now stores.
        assertTrue(VariableValue.isLogin);
        assertEquals("2", VariableValue.loginBean.getIstatus());

        State.Merchant m = server.state.merchantById("10002");
        assertEquals("2", m.istatus);
        assertEquals("新开小店", m.seller.name);
        assertEquals("13900139000", m.seller.tel);
        assertEquals("学府路1号", m.seller.address);
        assertEquals("440300", m.seller.cityId);
        assertTrue(server.state.stored.containsKey(m.urlList.get(0).replaceAll(".*/", "")));
    }

    @Test
    public void fromHomeWithoutShopDataPhoneMustBeMobile() throws Exception {
        MainActivity main = signIn("newshop02", PASSWORD);
        clickText(root(main), "店铺管理");
        CommintMarchantInfoActivity info = launch(waitForStarted(main));
        // Opened from home, the screen hides the button that copies the phone number, so the
        // number is typed by hand.
        assertEquals(View.GONE, info.findViewById(R.id.tv_get_phone).getVisibility());
        fill(info);
        TextView phone = info.findViewById(R.id.et_marchant_phone);
        phone.setText("12345");
        info.findViewById(R.id.bn_commit).performClick();
        assertEquals("请您输入联系电话", ShadowToast.getTextOfLatestToast());
        // The server's istatus is still "1", so the refused phone number sent nothing to the
        // server.
        assertEquals("1", server.state.merchantById("10002").istatus);

        phone.setText("13900139001");
        info.findViewById(R.id.bn_commit).performClick();
        assertOpens(MainActivity.class, info);
        assertEquals("2", VariableValue.loginBean.getIstatus());
        assertEquals("13900139001", server.state.merchantById("10002").seller.tel);
    }
}
