/*
 * Finds the device's current address for a store's location. The screen registers itself as the
 * location listener and starts locating at once if fine location is already granted; otherwise it
 * asks for both location permissions first. The result is written into the address text. The
 * confirm button returns the last address, with the latitude and longitude held in VariableValue,
 * to the calling screen as RESULT_OK.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.utils.MyLocation;
import com.garvonor.merchant.fywl.utils.VariableValue;

/**
 * 门店地图：定位当前位置并显示地址，确定后把地址和经纬度返回给门店位置页
 */
public class MapActivity extends BaseActivity implements CustomItemClickList.LocationListener {

    private TextView tvMapLocation;//定位到的地址

    private String currentLocation;//当前地址

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_map, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("门店地图");
        tvMapLocation = (TextView) findViewById(R.id.tv_map_location);
        tvMapLocation.setText("正在定位...");

        MyLocation myLocation = MyLocation.getInstance();
        // The listener is registered before locating starts, so every result has a receiver.
        myLocation.setLocationListener(this);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            myLocation.startLocation();
        } else {
            // Request code 103 links the answer to onRequestPermissionsResult, where only the
            // first result, fine location, decides whether locating starts.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    103);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 得到定位权限后再定位
        if (requestCode == 103 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MyLocation.getInstance().startLocation();
        } else {
            tvMapLocation.setText("定位失败");
        }
    }

    @Override
    public void locationCallBack(boolean success, String address) {
        if (success) {
            // Kept only on success, so a later failure leaves the last good address for
            // toSureLocation.
            currentLocation = address;
            tvMapLocation.setText(address);
        } else {
            tvMapLocation.setText("定位失败");
        }
    }

    /**
     * 确定：返回地址和经纬度
     * @param v
     */
    public void toSureLocation(View v) {
        Intent data = new Intent();
        // Null when no location has succeeded yet; lat and lon are read from VariableValue as they
        // are at the moment of confirming.
        data.putExtra("current_location", currentLocation);
        data.putExtra("lat", VariableValue.lat);
        data.putExtra("lon", VariableValue.lon);
        setResult(RESULT_OK, data);
        finish();
    }
}
