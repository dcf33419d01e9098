/*
 * Shows the merchant's payment QR code and lets the user save it as a picture in the gallery,
 * together with a logo and a pay line. initContentView requests the merchant data, and the reply
 * handler encodes the seller id and shop name into a bitmap kept in mBitmap. toSaveImg builds a
 * separate card view around that bitmap through getCode, renders it off-screen in screenshot and
 * stores it with saveImageToGallery. The title bar's right icon opens a sound popup, and
 * toBuniessRecode opens either account setup or the business list.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.bean.MarchantDataBean;
import com.garvonor.merchant.fywl.dialog.OpenVolume;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;
import com.garvonor.merchant.fywl.interf.Presenter;
import com.garvonor.merchant.fywl.presenter.PresenterImpl;
import com.garvonor.merchant.fywl.utils.DialogUtils;
import com.garvonor.merchant.fywl.utils.GlideCircleTrans;
import com.garvonor.merchant.fywl.utils.GsonUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RefunCodeActivity extends BaseActivity implements View.OnClickListener,CustomItemClickList.SoundListener {
    private ImageView ivCode;
    private String sellerId;
    private Presenter presenter;
    private ImageView ivRight;
    private OpenVolume openVolume;
    /**
     * Latest QR bitmap. It is replaced on each type-0 reply and reused by getCode for the saved
     * card.
     */
    private Bitmap mBitmap;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_refun_code, null);
    }

    @Override
    protected void initContentView() {
        presenter = new PresenterImpl(this);
        setTitleBackground(R.color.colorAccent);
        setTitleCenterText("收款二维码");
        ivRight = (ImageView) setRightImg(R.mipmap.dot);

        sellerId = getIntent().getStringExtra("seller_id");

        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivRight.setOnClickListener(this);
        showProgress(true);

        // Sends request code 0 with the session map. The reply handler builds the code only when
        // the returned type is 0.
        presenter.getMarchantData(0,getMarchantOptions());
    }

    /**
     * Reads the session id from the shared login bean, so a login must already exist when this
     * runs.
     */
    public Map<String, String> getMarchantOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        showProgress(false);
        if(type ==0) {
            MarchantDataBean mdBean = GsonUtils.getGsonBean(receiveContent, MarchantDataBean.class);
            if(mdBean.isSuccess()) {
                mBitmap = CodeUtils.createImage("fywl://fywlPay/?" + sellerId +"&" +mdBean.getSeller().getName(), 400, 400, null);
                ivCode.setImageBitmap(mBitmap);
            }else {
                // A reply that reports failure still yields a code, with a blank after "&" in
                // place of the name.
                mBitmap = CodeUtils.createImage("fywl://fywlPay/?" + sellerId +"& ", 400, 400, null);
                ivCode.setImageBitmap(mBitmap);
            }
        }
    }

    /**
     * Routes by login status. An istatus of "1" opens the merchant info form in account-setup mode
     * with the user's id and phone; any other value opens the full business list.
     */
    public void toBuniessRecode(View v){
        if(VariableValue.loginBean.getIstatus().equals("1")) {
            Bundle b = new Bundle();
            b.putString("user_id", VariableValue.loginBean.getId());
            b.putString("dialog_type", "2");
            b.putString("phone_num", VariableValue.loginBean.getPhone());
            b.putString("from_activity","mainactivity");
            goToOtherActivity(CommintMarchantInfoActivity.class, "setaccount", b);
        }else {
            goToOtherActivity(AllBusinessActivity.class);
        }
    }

    public void toSaveImg(View v){
        screenshot();
    }

    /**
     * The card view is never attached to a window. It is measured with UNSPECIFIED specs, which
     * give its natural size, and laid out by hand at that size before its drawing cache can hold
     * pixels.
     */
    private void screenshot() {
        View view = getCode();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // A null cache means nothing is saved and no message is shown.
        if (bitmap != null) {
            try {
                saveImageToGallery(mContext, bitmap);
                Toast.makeText(mContext, "保存图片成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.d("img", "保存图片到本地失败");
            }

        }
    }
    /**
     * Writes the bitmap as a quality-100 JPEG named by the current time in milliseconds, inside a
     * zxincode folder in external storage. It then inserts the file into MediaStore and asks the
     * media scanner to index it. Write and insert errors are printed, not thrown.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        String path="";
        File appDir = new File(Environment.getExternalStorageDirectory(), "zxincode");
        if (!appDir.exists()) {
            // mkdir creates only this one folder level, and its result is not checked.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 把文件插入到系统图库
        try {
            path= MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Inflates a fresh card on each call, holding the round-cropped logo, the current QR bitmap
     * and a pay line with the login account.
     */
    private View getCode() {
        View v  = LayoutInflater.from(mContext).inflate(R.layout.native_img,null);
        ImageView ivLogo = (ImageView) v.findViewById(R.id.iv_logo);
        ImageView ivCode = (ImageView) v.findViewById(R.id.iv_code);
        TextView tvPay = (TextView) v.findViewById(R.id.tv_pay);

        Glide.with(mContext).load(R.mipmap.logo).transform(new GlideCircleTrans(mContext)).into(ivLogo);
        // Uses the bitmap built on the last shop-data reply; it is null until one arrives.
        ivCode.setImageBitmap(mBitmap);
        tvPay.setText("向" + VariableValue.loginBean.getAccount() + "付款");
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // A new popup is built on each tap with the current sound setting. This activity
                // is passed as its listener, so changeSound closes the popup kept in openVolume.
                openVolume = new OpenVolume(mContext, VariableValue.loginBean.getSound(),this);
                openVolume.show(ivRight);
                break;
        }
    }

    @Override
    public void changeSound(String type) {
        // The chosen type is not used. The user is pointed to the system settings instead.
        DialogUtils.requestNoticationJurisdicition(mContext,"请您去系统设置里修改通知声音");
        openVolume.dimiess();
    }
}
