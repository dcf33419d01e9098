/*
 * Lets a logged-in merchant view and edit their shop profile. On start it requests the current
 * shop data and fills the form from the reply. On save it posts every field back and closes once
 * the server accepts them. Shop photos live in one URL list that the grid adapter shares; picked
 * photos are compressed and uploaded, and the URLs the server returns are appended to that list.
 * Category and location are edited in child activities started for a result, and their returned
 * values are kept in fields that the save request reads. Every network reply arrives in
 * onReceiveDataFromNetSuccess and is told apart by the integer type passed with its request.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.picker.TimePicker;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.MarchantImgAdapter;
import com.garvonor.merchant.fywl.bean.MarchantDataBean;
import com.garvonor.merchant.fywl.bean.UploadImgBean;
import com.garvonor.merchant.fywl.bean.VerificationBean;
import com.garvonor.merchant.fywl.dialog.BrowseDialog;
import com.garvonor.merchant.fywl.dialog.ToLoginlDialog;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.net.core.HttpCore;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.CompressUtils;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.garvonor.merchant.fywl.weight.GridViewForScrollView;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarchantShopActivity extends BaseActivity implements CustomItemClickList.OnBorwseListener, View.OnClickListener {
    private TextView tvLocation;
    private GridViewForScrollView gvImg;
    private MarchantImgAdapter marchantImgAdapter;
    private Presenter presenter;
    private EditText etMarchantNick;
    private TextView tvMarchantClassity;
    private EditText etBusniessProduct;
    private EditText etMarchantPhone;
    private TextView tvBeginTime;
    private TextView tvEndTime;
    private EditText etDescribe;
    /**
     * Photo URLs shown in the grid. The adapter holds this same list, so any change needs
     * notifyDataSetChanged, and on save the list is sent comma-joined.
     */
    private List<String> marchantImgs;
    private int rquestLocationCode = 1;
    /**
     * Request-type tags 0, 1 and 2 mark the load, save and upload calls;
     * onReceiveDataFromNetSuccess compares each reply's type with them to choose the parser.
     */
    private int marchantDataType = 0;
    private int updateMarchantType = 1;
    private int uploadImgType = 2;
    private TextView tvRightSave;
    private String sellerId;
    /**
     * Coordinates come from the loaded shop data and are replaced only by non-zero values returned
     * from the location screen; they are also handed to that screen when it opens.
     */
    private double lat;
    private double lon;
    private int requestClassityCode = 2;
    private String classityName = "";
    private String classityId = "";
    private TimePicker picker;
    /**
     * One picker is shared by both time labels, and these flags, set in onClick before it is
     * shown, decide which label the picked time fills.
     */
    private boolean isBeginTime = false;
    private boolean isEndTime = false;
    private String cityName = "";
    private String cityId = "";

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_marchant_stop, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.marchant_stop_admin));
        tvRightSave = (TextView) setRightText("保存");
        // The spinner stays up until the shop-data reply arrives, and onReceiveDataFromNetSuccess
        // hides it.
        showProgress(true);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        gvImg = (GridViewForScrollView) findViewById(R.id.gv_img);
        etMarchantNick = (EditText) findViewById(R.id.et_marchant_nick);
        tvMarchantClassity = (TextView) findViewById(R.id.tv_marchant_classity);
        etBusniessProduct = (EditText) findViewById(R.id.et_business_product);
        etMarchantPhone = (EditText) findViewById(R.id.et_marchant_phone);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        etDescribe = (EditText) findViewById(R.id.et_describe);
        marchantImgs = new ArrayList<>();
        marchantImgAdapter = new MarchantImgAdapter(marchantImgs, mContext, this);
        gvImg.setAdapter(marchantImgAdapter);
        presenter = new PresenterImpl(this);
        // Loads the current shop. The reply fills the form and sets sellerId, which the save
        // request and the location screen use, so sellerId stays unset until that reply arrives.
        presenter.getMarchantData(marchantDataType, getMarchantOptions());
        tvRightSave.setOnClickListener(this);
        tvBeginTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        initTime();
    }

    /**
     * 去修改位置信息
     */
    public void toLocationInfo(View v) {
        // Passes the current address, city and coordinates so the location screen starts from
        // them; the result comes back in onActivityResult under rquestLocationCode.
        Intent in = new Intent(mContext, LocationInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("seller_id", sellerId);
        b.putString("detail_location", tvLocation.getText().toString());
        b.putString("city_name", cityName);
        b.putString("city_id", cityId);
        b.putDouble("lat", lat);
        b.putDouble("lon", lon);
        in.putExtra("busniessRecord", b);
        startActivityForResult(in, rquestLocationCode);
    }

    /**
     * 商户分类
     */
    public void toMclassity(View v) {
        // The chosen category returns as classity_name and classity_id extras, which
        // onActivityResult handles.
        startActivityForResult(new Intent(mContext, MarchantStopClassifyActivity.class), requestClassityCode);
    }

    public Map<String, String> getMarchantOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }

    @Override
    public void borwseImg(int index) {
        // Opens a viewer dialog over the whole photo list, starting at the tapped index.
        BrowseDialog.getInstance(marchantImgs, index).show(getSupportFragmentManager(), "borwseImg");
    }

    @Override
    public void addImg() {
        // Both storage and camera must be granted before the picker opens. Otherwise both are
        // asked for under request code 102, and the picker is opened from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The grid holds at most six photos, so the picker's limit is what is left: with 4
            // already shown, 6 - 4 = 2 more can be chosen.
            setFunctionOptions(6 - marchantImgs.size());
            PictureConfig.getInstance().openPhoto(MarchantShopActivity.this, resultCallback);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                    102);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        // Walks each permission in the reply. The picker opens only on the entry for a granted
        // CAMERA permission under code 102, whatever the storage entry says.
        for (int i = 0; i < permissions.length; i++) {
            Log.d("permissions", "onRequestPermissionsResult:==" + "index:" + i + "requestCode:" + requestCode + "permissions:" + permissions[i] + "grantResults:" + grantResults[i]);
            if (requestCode == 102 && grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(android.Manifest.permission.CAMERA)) {
                setFunctionOptions(6 - marchantImgs.size());
                PictureConfig.getInstance().openPhoto(MarchantShopActivity.this, resultCallback);
            }
        }

    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // Multi-select results go straight to upload; the single-item callback does nothing.
            updatePicture(resultList);
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {

        }
    };

    @Override
    public void delImg(int index) {
        // Removes the photo only from the local list; the server sees the change when the next
        // save sends the remaining URLs.
        marchantImgs.remove(index);
        marchantImgAdapter.notifyDataSetChanged();
    }


    private void updatePicture(List<LocalMedia> list) {
        HttpCore.BaseRequestBody baseRequestBody = new HttpCore.BaseRequestBody();
        // One multipart body carries the session and every picked file under the same field name,
        // so all photos go up in a single request.
        baseRequestBody.add("sessionId",VariableValue.loginBean.getSessionId());
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).getPath();
            // Each picked image is compressed first, and it is the compressed file's path that
            // gets uploaded.
            String bitmapPath = CompressUtils.compressBitmap(path);
            File file = new File(bitmapPath);
            baseRequestBody.add("file",file);
        }
        presenter.uploadImg(uploadImgType, baseRequestBody.getParams());
    }

    private void initTime() {

        picker = new TimePicker(this, 3);
        // Selectable times run from 1:00 to 23:00; the picked hour and minute are joined as
        // hour:minute into whichever label the flags select.
        picker.setRangeStart(1, 0);
        picker.setRangeEnd(23, 0);
        picker.setTopLineVisible(false);
        picker.setLineVisible(false);
        picker.setWheelModeEnable(false);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {

            @Override
            public void onTimePicked(String hour, String minute) {
                if (isBeginTime) {
                    tvBeginTime.setText(hour + ":" + minute);
                } else if (isEndTime) {
                    tvEndTime.setText(hour + ":" + minute);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_begin_time:
                isBeginTime = true;
                isEndTime = false;
                picker.show();
                break;
            case R.id.tv_end_time:
                isBeginTime = false;
                isEndTime = true;
                picker.show();
                break;
            case R.id.tv_right:
                showProgress(true);
                // Sends the form as built by getUpdateOptions; the reply tagged updateMarchantType
                // closes the screen on success.
                presenter.updateMarchant(updateMarchantType, getUpdateOptions());
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Hides the spinner for every reply type before dispatching on the type.
        showProgress(false);
        if (marchantDataType == type) {
            MarchantDataBean mdBean = GsonUtils.getGsonBean(receiveContent, MarchantDataBean.class);
            // A status code of -3 shows the login dialog instead of filling the form.
            if(      mdBean.getScode()==-3){
                ToLoginlDialog.getInstanceVerfication(mdBean.getMsg(),"1").show(getSupportFragmentManager(), "login");
            } else if (mdBean.isSuccess()) {
                lat = mdBean.getSeller().getLat();
                lon = mdBean.getSeller().getLng();
                // The coordinates are also copied to the shared VariableValue fields, where other
                // code can read them.
                VariableValue.lat = mdBean.getSeller().getLat();
                VariableValue.lon = mdBean.getSeller().getLng();
                sellerId = mdBean.getSeller().getId();
                // addAll appends to the list the adapter already holds, so notifying the adapter
                // is enough to redraw the grid.
                marchantImgs.addAll(mdBean.getUrlList());
                marchantImgAdapter.notifyDataSetChanged();
                tvLocation.setText(mdBean.getSeller().getAddress());
                etMarchantNick.setText(mdBean.getSeller().getName());
                etDescribe.setText(mdBean.getSeller().getProduce());
                etMarchantPhone.setText(mdBean.getSeller().getTel());
                tvBeginTime.setText(mdBean.getSeller().getBeginTime());
                tvEndTime.setText(mdBean.getSeller().getEndTime());
                // Category is optional in the reply. Without a class object or its name,
                // classityId and classityName keep their empty-string defaults and the label is
                // left as it is.
                if (mdBean.getSeller().getClassId() != null && mdBean.getSeller().getClassId().getName() != null) {
                    classityId = mdBean.getSeller().getClassId().getId();
                    classityName = mdBean.getSeller().getClassId().getName();
                    tvMarchantClassity.setText(mdBean.getSeller().getClassId().getName());
                }
                etBusniessProduct.setText(mdBean.getSeller().getBusiness());
                cityName = mdBean.getSeller().getCityName();
                cityId = mdBean.getSeller().getCityId();
            } else {
                Toast.makeText(mContext, mdBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (uploadImgType == type) {
            UploadImgBean uploadImgBean = GsonUtils.getGsonBean(receiveContent, UploadImgBean.class);
            // Only a successful reply with at least one URL grows the grid; otherwise the server
            // message is shown.
            if (uploadImgBean.isSuccess() && uploadImgBean.getList() != null && uploadImgBean.getList().size() > 0) {
                marchantImgs.addAll(uploadImgBean.getList());
                marchantImgAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(mContext, uploadImgBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (updateMarchantType == type) {
            VerificationBean vBean = GsonUtils.getGsonBean(receiveContent, VerificationBean.class);
            Toast.makeText(mContext, vBean.getMsg(), Toast.LENGTH_SHORT).show();
            // The message is shown either way, but the screen closes only when the save succeeded.
            if (vBean.isSuccess()) {
                MarchantShopActivity.this.finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result checks need RESULT_OK, so backing out of a child screen leaves the current
        // values untouched.
        if (requestCode == requestClassityCode && resultCode == RESULT_OK) {
            Log.d("result", "===result:分类");
            classityName = data.getStringExtra("classity_name");
            classityId = data.getStringExtra("classity_id");
            tvMarchantClassity.setText(classityName);
        }
        if (requestCode == rquestLocationCode && resultCode == RESULT_OK) {
            Log.d("result", "===result:城市");
            String location = data.getStringExtra("detail_location");
            String cityId = data.getStringExtra("city_id");
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            String cityName = data.getStringExtra("city_name");
            // Zero coordinates and null strings in the result count as not sent and keep the
            // current values. For example, a result with lat 0 and lon 120.1 updates only lon.
            if (lat != 0) {
                this.lat = lat;
            }
            if (lon != 0) {
                this.lon = lon;
            }
            if (cityName != null) {
                this.cityName = cityName;
            }
            if (location != null) {
                tvLocation.setText(location);
            }
            if (cityId != null) {
                this.cityId = cityId;
            }

        }
    }

    public Map<String, String> getUpdateOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("begin_time", tvBeginTime.getText().toString());
        maps.put("business", etBusniessProduct.getText().toString());
        // Category id and name come from the fields, not the label, so they hold whatever the load
        // or the category screen last set.
        maps.put("class_id", classityId);
        maps.put("class_name", classityName);
        maps.put("end_time", tvEndTime.getText().toString());
        maps.put("name", etMarchantNick.getText().toString());
        // An empty list sends an empty pic string. getStringByList is only called for a non-empty
        // list, because it trims a trailing comma.
        if (marchantImgs.size() > 0) {
            maps.put("pic", getStringByList(marchantImgs));
        } else {
            maps.put("pic", "");
        }
        maps.put("produce", etDescribe.getText().toString());
        maps.put("seller_id", sellerId);
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        maps.put("tel", etMarchantPhone.getText().toString());
        return maps;
    }

    private String getStringByList(List<String> imgs) {
        Log.d("imgs", "上传图片的数量:" + imgs.size());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < imgs.size(); i++) {
            sb.append(imgs.get(i)+",");
        }

        // Every URL is followed by a comma and the last character is cut off, so ["a","b"] becomes
        // "a,b".
        return sb.substring(0,sb.length()-1);
    }
}
