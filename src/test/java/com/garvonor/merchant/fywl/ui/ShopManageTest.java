/*
 * Tests shop management for the account's shop: opening the shop screen from home, adding and
 * deleting shop pictures through the image grid, setting the opening time, changing the category
 * through a screen started for a result, and saving. ShopLocationTest also uses openShop. cell
 * forces a measure and layout so that the grid's child views exist before one is clicked. The test
 * ends by checking the seller record and picture list on the test server.
 */
package com.garvonor.merchant.fywl.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TimePicker;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.MarchantShopActivity;
import com.garvonor.merchant.fywl.ui.activities.MarchantStopClassifyActivity;
import com.garvonor.merchant.fywl.utils.VariableValue;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static com.garvonor.merchant.fywl.ui.ShopDataTest.allow;
import static com.garvonor.merchant.fywl.ui.ShopDataTest.answer;
import static com.garvonor.merchant.fywl.ui.ShopDataTest.asked;
import static com.garvonor.merchant.fywl.ui.ShopDataTest.pickAll;
import static com.garvonor.merchant.fywl.ui.ShopDataTest.putPicture;
import static com.garvonor.merchant.fywl.ui.ShopDataTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopManageTest extends ServerTestBase {

    /** Signs in as the merchant whose shop passed the audit and opens "店铺管理" from home. */
    static MarchantShopActivity openShop() throws Exception {
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        // The 店铺管理 tap waits until sign-in has set VariableValue.istatus to "3".
        waitFor(() -> "3".equals(VariableValue.istatus));
        clickText(root(main), "店铺管理");
        MarchantShopActivity shop = launch(waitForStarted(main));
        // The screen loads the shop details asynchronously; waiting for the name ensures later
        // reads see loaded data.
        waitFor(() -> text(shop, R.id.et_marchant_nick).equals("阳光便利店"));
        return shop;
    }

    /** The grid's cell at position (images first, then the "add" cell), laid out as on screen. */
    static View cell(Activity a, int position) {
        GridView grid = a.findViewById(R.id.gv_img);
        // Without measure and layout the GridView has no children; the width is exactly 480, and a
        // spec of 0 means UNSPECIFIED height, so every row is laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        // With every row laid out, child index and adapter position agree.
        return grid.getChildAt(position).findViewById(R.id.iv_img);
    }

    static int cells(Activity a) {
        // Counts adapter entries, so the "add" cell is included.
        return ((GridView) a.findViewById(R.id.gv_img)).getAdapter().getCount();
    }

    @Test
    public void manageShop() throws Exception {
        MarchantShopActivity shop = openShop();
        assertEquals("科技园南路88号", text(shop, R.id.tv_location));
        assertEquals("超市便利", text(shop, R.id.tv_marchant_classity));
        // Two pictures plus the "add" cell give three.
        assertEquals(3, cells(shop));

        // 添加两张图片
        putPicture("p1.png");
        putPicture("p2.png");
        // Cell 2 is the "add" cell, after the two existing pictures.
        cell(shop, 2).performClick();
        allow(shop, Manifest.permission.CAMERA);
        pickAll();
        // The two picked pictures raise the count to five: four pictures plus "add".
        waitFor(() -> cells(shop) == 5);

        // 浏览第一张并删除
        cell(shop, 0).performClick();
        // The browser is shown through a fragment transaction, so pending transactions are run
        // before it is looked up by tag.
        shop.getSupportFragmentManager().executePendingTransactions();
        DialogFragment browse = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("borwseImg");
        assertEquals(4, ((ViewPager) browse.getDialog().findViewById(R.id.vp_imgs)).getAdapter().getCount());
        // Deleting in the browser also removes the picture from the grid, taking it from five
        // cells to four.
        browse.getDialog().findViewById(R.id.fl_del).performClick();
        assertEquals(4, cells(shop));

        // 营业时间
        shop.findViewById(R.id.tv_begin_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The time picker is found by its type anywhere in the dialog's view tree.
        TimePicker time = (TimePicker) find(dialog.getWindow().getDecorView(), TimePicker.class::isInstance);
        time.setHour(9);
        time.setMinute(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the dialog to close before reading the screen's time label.
        waitFor(() -> !dialog.isShowing());
        assertEquals("09:30", text(shop, R.id.tv_begin_time));

        // 商家分类
        tapRow(shop, "商家分类");
        IntentForResult classify = asked(shop);
        assertEquals(MarchantStopClassifyActivity.class.getName(), classify.intent.getComponent().getClassName());
        Activity classes = launch(classify.intent);
        clickText(root(classes), "餐饮美食");
        // Picking a category finishes that screen at once; answer then passes its result back to
        // the shop screen.
        assertTrue(classes.isFinishing());
        answer(shop, classify, classes);
        assertEquals("餐饮美食", text(shop, R.id.tv_marchant_classity));

        type(shop, R.id.et_marchant_nick, "阳光便利店(南山店)");
        clickText(root(shop), "保存");
        waitFor(shop::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        State.Seller s = server.state.merchantByAccount(ACCOUNT).seller;
        assertEquals("阳光便利店(南山店)", s.name);
        assertEquals("09:30", s.beginTime);
        // The end time was not touched, so it keeps the server's earlier value.
        assertEquals("22:00", s.endTime);
        assertEquals("1", s.classId.id);
        // Four pictures minus the one deleted leaves three saved, and the first saved URL must
        // still end with shop_inside.png.
        assertEquals(3, server.state.merchantByAccount(ACCOUNT).urlList.size());
        assertTrue(server.state.merchantByAccount(ACCOUNT).urlList.get(0).endsWith("shop_inside.png"));
    }
}
