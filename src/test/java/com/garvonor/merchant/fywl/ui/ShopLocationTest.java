/*
 * Tests the shop location screen, which the shop screen opens for a result and which itself opens
 * the map for a result. The test feeds the map a location by building the app's location listener
 * through reflection and calling it directly. The chosen address, map point and city are saved to
 * the seller record on the test server. locate bundles the map round trip, and unplacedShop clears
 * the city on the server so a city must be picked. The second test checks the order in which 完成
 * refuses an incomplete location: address first, then map point, then city.
 */
package com.garvonor.merchant.fywl.ui;

import android.Manifest;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.LocationInfoActivity;
import com.garvonor.merchant.fywl.ui.activities.MapActivity;
import com.garvonor.merchant.fywl.ui.activities.MarchantShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

import server.State;

import static com.garvonor.merchant.fywl.ui.ShopDataTest.allow;
import static com.garvonor.merchant.fywl.ui.ShopDataTest.answer;
import static com.garvonor.merchant.fywl.ui.ShopDataTest.asked;
import static com.garvonor.merchant.fywl.ui.ShopDataTest.tapRow;
import static com.garvonor.merchant.fywl.ui.ShopManageTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ShopLocationTest extends ServerTestBase {
    /**
     * The address that every fix reports; the map label and the detail field are both expected to
     * show it.
     */
    static final String ADDRESS = "广东省广州市天河区体育西路191号";

    /** Hands a fix (error 0) or a failure to the listener MyLocation registers, as the device would. */
    static void fix(int error, double lat, double lon, String address) throws Exception {
        // The listener class is looked up by its binary name and its no-argument constructor is
        // opened with setAccessible; each fix uses a fresh instance.
        Constructor<?> c = Class.forName("com.garvonor.merchant.fywl.utils.MyLocation$OnLocationChange").getDeclaredConstructor();
        c.setAccessible(true);
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(error);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAddress(address);
        ((AMapLocationListener) c.newInstance()).onLocationChanged(location);
    }

    /** A shop whose city was never set, so the location screen lets the user pick one. */
    static State.Seller unplacedShop() {
        // Edits the server record directly, so it must run before openShop for the screens to load
        // a seller with no city.
        State.Seller s = server.state.merchantByAccount(ACCOUNT).seller;
        s.cityName = null;
        s.cityId = null;
        return s;
    }

    /** Opens the map from the location screen, hands it a fix (or a failure) and confirms it. */
    static void locate(LocationInfoActivity loc, int error) throws Exception {
        tapRow(loc, "门店地图");
        IntentForResult asked = asked(loc);
        MapActivity map = launch(asked.intent);
        // Both location permissions are allowed so the map starts locating; its label then reads
        // 正在定位... until the fix arrives.
        allow(map, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("正在定位...", text(map, R.id.tv_map_location));
        fix(error, 23.1378, 113.3245, ADDRESS);
        // Any non-zero error takes the failure path, and the label shows 定位失败 in place of the
        // address.
        assertEquals(error == 0 ? ADDRESS : "定位失败", text(map, R.id.tv_map_location));
        clickText(root(map), "确定");
        // The map's result returns to the location screen under the request code that screen used.
        answer(loc, asked, map);
    }

    @Test
    public void setShopLocation() throws Exception {
        State.Seller s = unplacedShop();
        MarchantShopActivity shop = openShop();
        tapRow(shop, "门店地址");
        IntentForResult asked = asked(shop);
        LocationInfoActivity loc = launch(asked.intent);
        // The detail field starts with the address already held on the server record.
        assertEquals("科技园南路88号", text(loc, R.id.et_detail_location));

        locate(loc, 0);
        assertEquals(ADDRESS, text(loc, R.id.et_detail_location));

        tapRow(loc, "所在省市");
        // Only province and city are picked here, and the label joins them with a space.
        assertOpens(LocationInfoActivity.class, pickRow(pickRow(loc, "广东省"), "广州市"));
        assertEquals("广东省 广州市", text(loc, R.id.tv_province_city));

        clickText(root(loc), "完成");
        // Saving completes asynchronously, so the test waits for the screen to finish before
        // checking the toast and the record.
        waitFor(loc::isFinishing);
        assertEquals("门店位置已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(ADDRESS, s.address);
        // Latitude and longitude must match the values fix handed in, within 1e-9.
        assertEquals(23.1378, s.lat, 1e-9);
        assertEquals(113.3245, s.lng, 1e-9);
        assertEquals("440100", s.cityId);
        assertEquals("广东省 广州市", s.cityName);

        // Returning the location screen's result lets the shop screen show the new address.
        answer(shop, asked, loc);
        assertEquals(ADDRESS, text(shop, R.id.tv_location));
    }

    @Test
    public void locationNeedsAddressMapPointAndCity() throws Exception {
        State.Seller s = unplacedShop();
        // Zeroing latitude and longitude makes the record start with no map point.
        s.lat = 0;
        s.lng = 0;
        MarchantShopActivity shop = openShop();
        tapRow(shop, "门店地址");
        LocationInfoActivity loc = launch(asked(shop).intent);
        TextView detail = loc.findViewById(R.id.et_detail_location);
        detail.setText("");
        clickText(root(loc), "完成");
        assertEquals("详情地址不能为空", ShadowToast.getTextOfLatestToast());

        detail.setText("科技园南路88号");
        clickText(root(loc), "完成");
        assertEquals("请选择门店地图", ShadowToast.getTextOfLatestToast());
        // 定位失败时没有地图位置
        locate(loc, 12);
        clickText(root(loc), "完成");
        assertEquals("请选择门店地图", ShadowToast.getTextOfLatestToast());

        locate(loc, 0);
        clickText(root(loc), "完成");
        assertEquals("请选择省市", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server: latitude is still 0 and cityId is still
        // null.
        assertEquals(0, s.lat, 0);
        assertNull(s.cityId);
    }
}
