/*
 * Collects a merchant's photo, phone, shop name, region and address, and submits them through the
 * presenter. Picking a photo starts an upload, and the path the server returns is kept in
 * uploadImg. Four text watchers and that path drive the flags that enable the commit button. The
 * region comes in through setCityData and is also saved to preferences as a fallback. Replies
 * arrive in onReceiveDataFromNetSuccess, told apart by request code: 0 is the upload, 1 the commit
 * and 2 the login. After a successful commit the screen either returns to MainActivity or first
 * logs in with the phone and password it was given.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.LoginBean;
import com.garvonor.merchant.fywl.bean.UploadImgBean;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.net.core.HttpCore;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.CompressUtils;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.Validator;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommintMarchantInfoActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvGetPhone;
    private ImageView ivPhoto;
    private ImageView ivPicutre;
    private TextView tvLocation;
    private EditText etPhone;
    private EditText etMarchantNick;
    private EditText etDescribe;
    private Button bnCommit;
    private String province;
    private String city;
    private String district;
    private String id;
    private String type;
    private String phone;
    private String pwd;
    /**
     * Starts as an empty string, so the "user_id" sent with the commit is empty when no
     * "setaccount" bundle arrives.
     */
    private String userId="";

    private Presenter presenter;
    private String toActivity;

    /**
     * Server path of the uploaded photo, taken from the first entry of the upload reply. It stays
     * null until an upload succeeds, and the commit button stays disabled until then.
     */
    private String uploadImg;
    /**
     * Request codes handed to the presenter and echoed back as type in
     * onReceiveDataFromNetSuccess. Login uses the literal 2, so all three must stay distinct.
     */
    private int uploadImgStatus=0;
    private int commitMarchantData=1;
    /**
     * One flag per required field, each kept up to date by its text watcher (toUse also sets
     * phoneState). isButtonEanble needs all four plus uploadImg.
     */
    private boolean phoneState=false;
    private boolean nameState=false;
    private boolean locationState=false;
    private boolean describeState=false;
    /**
     * Preference keys under which setCityData saves the region, so that toCommit can reload it
     * when the fields are null.
     */
    private String provinceKey="provinceKey";
    private String cityKey="cityKey";
    private String districtKey="districtKey";

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_marchant_info, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("提交商户资料");
        setTitleBackground(R.color.colorAccent);
        // from_activity decides what follows a successful commit, while phone_num and pwd feed
        // both the phone hint and the later login.
        Bundle b=getIntent().getBundleExtra("setaccount");
        if (b!=null) {
            userId=b.getString("user_id");
            type=b.getString("dialog_type");
            phone=b.getString("phone_num");
            toActivity=b.getString("from_activity");
            pwd=b.getString("pwd");
            Log.d("userid","userId:"+userId);
        }
        presenter=new PresenterImpl(this);
        tvGetPhone= (TextView) findViewById(R.id.tv_get_phone);
        // The hint for reusing the incoming phone shows only when dialog_type is "1" and the phone
        // is non-empty.
        if (type.equals("1")&&phone!=null&&!phone.equals("")) {
            tvGetPhone.setVisibility(View.VISIBLE);
        }else{
            tvGetPhone.setVisibility(View.GONE);
        }
        bnCommit= (Button) findViewById(R.id.bn_commit);
        ivPhoto= (ImageView) findViewById(R.id.iv_marchant_photo);
        ivPicutre= (ImageView) findViewById(R.id.iv_picture);
        etPhone= (EditText) findViewById(R.id.et_marchant_phone);
        etMarchantNick= (EditText) findViewById(R.id.et_marchant_nick);
        tvLocation= (TextView) findViewById(R.id.tv_location);
        etDescribe= (EditText) findViewById(R.id.et_describe);
        ivPicutre.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        // Each watcher recomputes its own flag on every change and then rechecks the commit
        // button.
        etMarchantNick.addTextChangedListener(new MarchantNameTextWatcher());
        etPhone.addTextChangedListener(new PhoneWatcher());
        tvLocation.addTextChangedListener(new LocationTextWatcher());
        etDescribe.addTextChangedListener(new DescribleWatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_picture:
                selectPicture();
                break;
            case  R.id.tv_location:
                // No result is requested here; the location text changes only through setCityData.
                Intent in=new Intent(mContext,ProvinceActivity.class);
                in.putExtra("dialog_type","marchant");
                startActivity(in);
                break;
            default:break;
        }
    }

    private void selectPicture(){
        setFunctionOptions(1);
        // The selection arrives asynchronously in resultCallback, which previews and uploads the
        // first image.
        PictureConfig.getInstance().openPhoto(this,resultCallback);
    }

    private void setPicture(final String path){
        Glide.with(this).load(path).into(ivPhoto);
    }


    private void updatePicture(String path){
        HttpCore.BaseRequestBody baseRequestBody= new HttpCore.BaseRequestBody();
        // The image is compressed before upload, and the compressed file goes out as the form
        // field "file". The request is tagged with uploadImgStatus, so its reply is routed to the
        // upload branch.
        String bitmapPath= CompressUtils.compressBitmap(path);
        File file=new File(bitmapPath);
        baseRequestBody.add("file",file);
        presenter.uploadImg(uploadImgStatus,baseRequestBody.getParams());
    }

    /**
     * Copies the incoming phone into the phone field and recolours the hint with an icon to show
     * it was used.
     */
    public void toUse(View v){
        tvGetPhone.setTextColor(Color.parseColor("#03A9F4"));
        Drawable drawable= getResources().getDrawable(R.mipmap.defulat_account);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGetPhone.setCompoundDrawables(drawable,null,null,null);
        // setText also fires PhoneWatcher, which sets phoneState and rechecks the button. The
        // check below sets the flag again directly.
        etPhone.setText(phone);
        if (etPhone.getText().toString().length()>0) {
            phoneState=true;
        }
    }

    /**
     * Checks the form in order and shows one toast for the first failing field. The phone must
     * pass Validator.isMobile. Only when everything passes does it show progress and send the
     * commit.
     */
    public void toCommit(View v){
        String location=tvLocation.getText().toString();
        String describe=etDescribe.getText().toString();
        String marchantName=etMarchantNick.getText().toString();
        String phone=etPhone.getText().toString();
        if (location==null){
            Toast.makeText(mContext,"请您选择所在地区",Toast.LENGTH_SHORT).show();
        }else if(describe==null){
            Toast.makeText(mContext,"请您填写详细地址",Toast.LENGTH_SHORT).show();
        }else if(marchantName==null){
            Toast.makeText(mContext,"请您输入店铺名称",Toast.LENGTH_SHORT).show();
        }else if(!Validator.isMobile(phone)){
            Toast.makeText(mContext,"请您输入联系电话",Toast.LENGTH_SHORT).show();
        }else{
            showProgress(true);
            // If any part of the region is null, all three parts are reloaded from preferences,
            // and a key that is missing gives an empty string.
            if (province==null||city==null||district==null) {
                province=PreferenceUtils.getPrefString(mContext,provinceKey,"");
                city=PreferenceUtils.getPrefString(mContext,cityKey,"");
                district=PreferenceUtils.getPrefString(mContext,districtKey,"");
            }
            // The address goes out comma-separated, so province P, city C and district D give
            // "P,C,D", while the on-screen text joins them with no separator.
            presenter.commitMarchantData(commitMarchantData,getMarchantOptions(province+","+city+","+district,describe,marchantName,phone));
        }
    }

    /**
     * Builds the commit body. pic carries the uploaded path from uploadImg, and user_id carries
     * the id from the incoming bundle.
     */
    public Map<String,String> getMarchantOptions(String location,String describe,String marchantName,String phone){
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("address",location);
        maps.put("details",describe);
        maps.put("name",marchantName);
        maps.put("phone",phone);
        maps.put("pic",uploadImg);
        maps.put("user_id",userId);
        return maps;
    }

    private PictureConfig.OnSelectResultCallback resultCallback=new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // Only the first selected item is used, and its path is both shown locally and
            // uploaded.
            String cutPath=resultList.get(0).getPath();
            setPicture(cutPath);
            updatePicture(cutPath);
        }

        @Override
        public void onSelectSuccess(LocalMedia resultList) {

        }
    };

    /**
     * Stores the chosen region and mirrors it into preferences so that a later toCommit can
     * recover it. Setting the location text fires LocationTextWatcher, which updates the button
     * state.
     */
    public void setCityData(String id, String province,String city,String district){
        this.id=id;
        this.province=province;
        this.district=district;
        this.city=city;
        PreferenceUtils.setPrefString(mContext,provinceKey,this.province);
        PreferenceUtils.setPrefString(mContext,cityKey,this.city);
        PreferenceUtils.setPrefString(mContext,districtKey,this.district);
        tvLocation.setText(province+city+district);
    }

    /**
     * Builds the login request from the incoming phone and password. login_type is "2" when the
     * phone passes the mobile check and "1" otherwise, and the same value is saved under
     * "login_type".
     */
    private Map<String,String> getLoginParams(){
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("device_token",VariableValue.deviceToken);
        maps.put("deviceType","2");
        if (Validator.isMobile(phone)) {
            maps.put("login_type","2");
            PreferenceUtils.setPrefString(mContext,"login_type","2");
        }else{
            maps.put("login_type","1");
            PreferenceUtils.setPrefString(mContext,"login_type","1");
        }
        maps.put("password",pwd);
        maps.put("user_name",phone);
        maps.put("user_type","2");
        return maps;
    }
    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        // Dispatches on the request code: the upload and commit codes come from the fields above,
        // and 2 comes from the login started after a commit.
        if (uploadImgStatus==type){
            UploadImgBean uploadImgBean= GsonUtils.getGsonBean(receiveContent,UploadImgBean.class);
            // The first list entry of the upload reply becomes the photo path, and the button is
            // then rechecked now that uploadImg is set.
            uploadImg=uploadImgBean.getList().get(0);
            isButtonEanble();
        }else if (commitMarchantData==type){
            LoginBean commitData= GsonUtils.getGsonBean(receiveContent,LoginBean.class);
            if (commitData.isSuccess()) {
                Toast.makeText(mContext, "提交商户资料成功!", Toast.LENGTH_SHORT).show();
                // A caller marked "mainactivity" returns there with the merchant status updated
                // locally. Any other caller logs in first, so the progress shown in toCommit stays
                // up until the type 2 reply hides it.
                if (toActivity!=null&&toActivity.equals("mainactivity")) {
                    showProgress(false);
                    VariableValue.loginBean.setIstatus("2");
                    goToOtherActivity(MainActivity.class);
                } else {
                    presenter.login(2, getLoginParams());
                }
            }else{
                // On a failed commit the server's message is shown and the progress stays as it
                // is.
                Toast.makeText(this,commitData.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }else if (type==2){
            // Hides the progress started in toCommit, whatever the login result.
            showProgress(false);
            LoginBean login= GsonUtils.getGsonBean(receiveContent,LoginBean.class);
            if (login.isSuccess()){
                // On success the login is published in the VariableValue globals. The account,
                // password, gesture-lock flag and code are saved to preferences before
                // MainActivity opens.
                VariableValue.isLogin=true;
                VariableValue.loginBean=login;

                VariableValue. integralPlatfromName= login.getPlatformName();
                VariableValue.integralPlatfromPhone = login.getPlatformToken();
                VariableValue.platformType = login.getPlatformType();

                PreferenceUtils.setPrefString(mContext,"login_account",phone);
                PreferenceUtils.setPrefString(mContext,"login_pwd_key",pwd);
                PreferenceUtils.setPrefString(mContext,"is_open_gesture",login.getIsLock());
                PreferenceUtils.setPrefString(mContext,"guster_code",login.getLockPwd());
                PreferenceUtils.setPrefBoolean(mContext,"is_login",true);
                VariableValue.guestureCode=login.getLockPwd();
                VariableValue.isOpenGesturePwd=login.getIsLock();
                goToOtherActivity(MainActivity.class);
            }
        }
    }

    /**
     * Enables commit only when a photo path exists and all four field flags are true. It is called
     * from each watcher and after the upload reply.
     */
    private void isButtonEanble(){
        if (uploadImg!=null&&phoneState&&nameState&&locationState&&describeState) {
            bnCommit.setEnabled(true);
        }else{
            bnCommit.setEnabled(false);
        }
    }

    private class PhoneWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text counts here; the phone format is checked only in toCommit.
            String phone=etPhone.getText().toString();
            if (phone.length()>0) {
                phoneState=true;
            }else{
                phoneState=false;
            }
            isButtonEanble();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class MarchantNameTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String marchantName=etMarchantNick.getText().toString();
            if (marchantName.length()>0) {
                nameState=true;
            }else{
                nameState=false;
            }
            isButtonEanble();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Attached to a TextView the user cannot type in, so it fires when setCityData changes the
     * text.
     */
    private class LocationTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String location=tvLocation.getText().toString();
            if (location.length()>0) {
                locationState=true;
            }else{
                locationState=false;
            }
            isButtonEanble();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class DescribleWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String describle=etDescribe.getText().toString();
            if (describle.length()>0) {
                describeState=true;
            }else{
                describeState=false;
            }
            isButtonEanble();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
