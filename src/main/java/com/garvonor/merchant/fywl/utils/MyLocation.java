/*
 * Wraps the AMap location client as a lazily created singleton that makes one-shot, low-power
 * fixes. The client, the single instance and the result callback are all static, so every caller
 * shares them. getInstance creates the instance, then builds, configures and starts the client.
 * Each result lands in OnLocationChange, which stores the coordinates in VariableValue on success
 * and reports the outcome to whichever listener was set last.
 */
package com.garvonor.merchant.fywl.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garvonor.merchant.fywl.MyApplication;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;

public class MyLocation {

    //声明AMapLocationClient类对象
    private static  AMapLocationClient mLocationClient = null;
    private static MyLocation myLocation;
    /**
     * Only one callback is kept, and setLocationListener replaces any earlier one. While it is
     * null, results are only logged.
     */
    private static  CustomItemClickList.LocationListener locationCallBack;

    private void MyLocation() {

    }

    public static MyLocation getInstance() {
        // myLocation is assigned before initLocation runs because initLocation calls setListener
        // and startLocation on it.
        if (myLocation == null) {
            myLocation = new MyLocation();
            initLocation(MyApplication.getApplicaiton());
        }
        return myLocation;
    }


    public void setLocationListener(CustomItemClickList.LocationListener locationListener) {
        locationCallBack = locationListener;
    }


    /**
     * Requires myLocation to exist already, since it ends by calling methods on it; calling it
     * before getInstance would hit a null instance. Each call creates a new client and overwrites
     * the static reference.
     */
    public static void initLocation(Context context) {
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption;

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //关闭定位缓存
        mLocationOption.setLocationCacheEnable(false);
        //单次定位
        mLocationOption.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(context);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        myLocation.setListener(new OnLocationChange());
        //开始定位
        myLocation.startLocation();

    }


    public void setListener(AMapLocationListener aMapLocationListener) {
        mLocationClient.setLocationListener(aMapLocationListener);
    }


    //开启定位
    public void startLocation() {
        mLocationClient.startLocation();

    }

    //结束定位
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    /**
     * Releases the old client and rebuilds it with a fresh option and listener; initLocation
     * already starts it, so the next startLocation call is a second start request.
     */
    public void reStartLocation(){
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        initLocation(MyApplication.getApplicaiton());
        mLocationClient.startLocation();
    }


    private static class OnLocationChange implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (amapLocation != null) {
                // VariableValue coordinates are updated only on success. On an error code or a
                // null result they keep their last values, and the callback gets false with an
                // empty address.
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    VariableValue.lat = amapLocation.getLatitude();
                    VariableValue.lon = amapLocation.getLongitude();
                    Log.d("location", "成功");
                    if (locationCallBack != null) {
                        locationCallBack.locationCallBack(true, amapLocation.getAddress());
                    }

                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.d("location", "失败");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                    if (locationCallBack != null) {
                        locationCallBack.locationCallBack(false, "");
                    }

                }
            } else {
                Log.d("location", "失败");
                if (locationCallBack != null) {
                    locationCallBack.locationCallBack(false, "");
                }
            }


        }
    }
}
