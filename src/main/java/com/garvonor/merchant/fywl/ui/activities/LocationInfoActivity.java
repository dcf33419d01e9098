/*
 * Lets a merchant set a store address made of a city id, a free-text detail address and a map
 * coordinate, prefilled from a "busniessRecord" bundle when the caller passes one. The map screen
 * is started for a result and fills the detail text and lat/lon; setCityData stores a city id and
 * its label. toSuccess checks the detail text, then the coordinates, then the city, and only then
 * sends everything through presenter.updateLocation. The reply either opens the ToLoginlDialog on
 * code -3 or is toasted, and on success the values go back to the caller before the screen
 * finishes.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class LocationInfoActivity extends BaseActivity {


    private LinearLayout llLocation;//重选省市地区

    private TextView tvCurrentLocation;//当前的地址

    private TextView tvProvinceCity;//选择的地址

    private EditText etDetailLocation;//详细的地址

    /**
     * Request code passed to startActivityForResult in toStopMap and matched in onActivityResult,
     * so other results are ignored.
     */
    private int requestLocationCode = 1;//请求地址的返回值

    /**
     * 0 also means "not chosen yet": toSuccess refuses to submit while lat or lon is still 0.
     */
    private double lat = 0;

    private double lon = 0;

    private String currentLocation;//当前地址

    private String provinceCity;//省市地址

    private String detailLocation;//详细的地址

    private Presenter presenter;

    /**
     * Passed unchanged as the request type to presenter.updateLocation; nothing in this class
     * changes it from 0.
     */
    private int locationType = 0;

    /**
     * Stays null until it comes from the bundle or from setCityData; toSuccess will not submit
     * while it is null.
     */
    private String cityId;

    private String cityName;

    private String sellerId;//门店ID


    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.location_info_activity, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.location_msg_set));
        Bundle b = getIntent().getBundleExtra("busniessRecord");
        if(b != null){
            sellerId = b.getString("seller_id");
            detailLocation= b.getString("detail_location");
            cityName= b.getString("city_name");
            cityId=b.getString("city_id");
            // Reading with a default of 0 leaves the field at 0 when the key is missing, which
            // later blocks submission until a map point is picked.
            if(b.getDouble("lat",0)!=0) {
                lat = b.getDouble("lat");
            }
            if(b.getDouble("lon",0) !=0) {
                lon = b.getDouble("lon");
            }
        }

        llLocation = (LinearLayout) findViewById(R.id.ll_location);
        tvCurrentLocation = (TextView) findViewById(R.id.tv_current_location);
        tvProvinceCity = (TextView) findViewById(R.id.tv_province_city);
        // When the caller already supplied a city, the region row is disabled so it cannot be
        // re-chosen here, and the bundle's cityId is the one submitted.
        if(cityName != null){
            tvProvinceCity.setText(cityName);
            llLocation.setEnabled(false);

        }
        etDetailLocation = (EditText) findViewById(R.id.et_detail_location);
        if(detailLocation != null){
            etDetailLocation.setText(detailLocation);
        }
        presenter = new PresenterImpl(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Updates both the id sent to the server and the label shown; the label text, not the
     * provinceCity field, is what goes back to the caller on success.
     */
    public void  setCityData(String cityId, String provinceCity){
        this.cityId= cityId;
        this.provinceCity= provinceCity;
        tvProvinceCity.setText(provinceCity);
    }

    /**
     * 到地图选择位置
     * @param v
     */
    public void  toStopMap(View v){
        Intent in=new Intent(mContext, MapActivity.class);
        // The picked point comes back in onActivityResult under requestLocationCode.
        startActivityForResult(in,requestLocationCode);




    }

    public void  toProvinceCity(View v){
        // Started without a result, so nothing from ProvinceActivity comes back through
        // onActivityResult; the city reaches this screen only through setCityData.
        startActivity(new Intent(mContext,ProvinceActivity.class));

    }

    /**
     * 门店完成，编辑完成
     * @param v
     */
    public void  toSuccess(View v){
        String  detailsLocation= etDetailLocation.getText().toString();
        // Checks run in a fixed order and only the first failure is toasted, e.g. an empty detail
        // field is reported even when no map point was chosen either.
        if(detailsLocation == null||detailsLocation.length()<=0){
            Toast.makeText(mContext,"详情地址不能为空",Toast.LENGTH_SHORT).show();
        }else {
            if (lat == 0|| lon == 0){
                Toast.makeText(mContext,"请选择门店地图",Toast.LENGTH_SHORT).show();
            }else {
                if (cityId==null){
                    Toast.makeText(mContext,"请选择省市",Toast.LENGTH_SHORT).show();
                }else {
                    // The spinner shown here is hidden again at the start of
                    // onReceiveDataFromNetSuccess.
                    showProgress(true);
                    presenter.updateLocation(locationType, getLocationOptions(detailsLocation));
                }
            }

        }
    }

    /**
     * 获取参数
     * @param detailsLocation
     * @return
     */
    public Map<String,String> getLocationOptions(String detailsLocation){
        Map<String,String> maps = new HashMap<String,String>();
        maps.put("city",cityId);//城市ID
        maps.put("details",detailsLocation);//详细地址
        // Coordinates go out as decimal strings, e.g. 31.2 becomes "31.2"; the key "longtitude" is
        // kept exactly as written because it is the request parameter name.
        maps.put("latitude",String.valueOf(lat));//纬度
        maps.put("longtitude",String.valueOf(lon));
        if(sellerId != null){
            maps.put("seller_id",sellerId);
        }
        // Needs VariableValue.loginBean, which LoginActivity sets on a successful login; without
        // it this line throws.
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == requestLocationCode && resultCode == RESULT_OK ){
              // This local hides the currentLocation field, which stays unchanged; the address
              // text only prefills the detail field.
              String currentLocation =data.getStringExtra("current_location");
            if (currentLocation!= null){
                etDetailLocation.setText(currentLocation);
            }
            // Both values are overwritten even if the extras are missing; the default 0 then
            // blocks submission again.
            lat= data.getDoubleExtra("lat",0 );
            lon= data.getDoubleExtra("lon", 0);
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        VerificationBean vBean = GsonUtils.getGsonBean(receiveContent, VerificationBean.class);
        // On code -3 only the dialog is shown: no toast, no result and the screen stays open.
        if(vBean.getScode() == -3){

            ToLoginlDialog.getInstanceVerfication(vBean.getMsg(),"1").show(getSupportFragmentManager(),"login");
        }else {
            Toast.makeText(mContext,vBean.getMsg(),Toast.LENGTH_SHORT).show();
            if (vBean.isSuccess()) {
                Intent in =new Intent();
                // The coordinates are also kept in the shared VariableValue fields before they are
                // returned through the result intent.
                VariableValue.lat=lat;
                VariableValue.lon= lon;
                in.putExtra("detail_location",etDetailLocation.getText().toString());
                in.putExtra("lat",lat );
                in.putExtra("lon",lon);
                in.putExtra("city_name", tvProvinceCity.getText().toString());
                in.putExtra("city_id",cityId);
                setResult(RESULT_OK,in);
                finish();
            }


        }



    }


}
