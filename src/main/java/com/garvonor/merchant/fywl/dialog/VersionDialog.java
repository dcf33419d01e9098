/*
 * Shows an app-update prompt as a support DialogFragment: getInsance packs the version, changelog
 * and update type into the fragment's arguments, onCreateView reads them back to fill the title,
 * the HTML body and the buttons, and onClick either opens the download page in a browser or closes
 * the dialog. Type "1" keeps a cancel button; every other type hides it and ignores outside taps
 * and the back key.
 */
package com.garvonor.merchant.fywl.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;

public class VersionDialog extends DialogFragment implements View.OnClickListener{
    private View v;
    /**
     * Values travel in a Bundle so they come back when the system recreates the fragment; the
     * three keys must match those read in onCreateView.
     */
    public static VersionDialog getInsance(String versionCode , String versionContent, String updateType){
        VersionDialog versionDialog = new VersionDialog();
        Bundle b = new Bundle();
       b.putString("version_code",versionCode);
       b.putString("version_content",versionContent);
       b.putString("update_type",updateType);
       versionDialog.setArguments(b);
        return versionDialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.dialog_version, container , false);
        String version = getArguments().getString("version_code");
        String content = getArguments().getString("version_content");
        String updateType = getArguments().getString("update_type");
        TextView tvTitle = v.findViewById(R.id.tv_title);
        TextView tvContent = v.findViewById(R.id.tv_content);
        Button bnSure = v.findViewById(R.id.bn_sure);
        Button bnCancle = v.findViewById(R.id.bn_cancle);
        View vH = v.findViewById(R.id.v);
        // Only the exact string "1" takes the optional branch; anything else, such as "2" or "",
        // is treated as a forced update, and updateType must not be null.
        if(updateType.equals("1")){
            tvTitle.setText("检测新版本:"+version+",是否现在更新?");
            bnCancle.setVisibility(View.VISIBLE);
        }else{
            tvTitle.setText("检测新版本:"+version);
            bnCancle.setVisibility(View.GONE);
            vH.setVisibility(View.GONE);
            // getDialog() already exists when a DialogFragment's onCreateView runs, so these
            // settings apply to the dialog being shown.
            getDialog().setCanceledOnTouchOutside(false);
            // forced update: swallow the back key so the dialog can't be dismissed
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
        }
        tvContent.setText(Html.fromHtml(content));
        bnSure.setOnClickListener(this);
        bnCancle.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Dismisses after starting the browser, so even a forced prompt closes once the user
            // confirms.
            case R.id.bn_sure:
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.yfh.wulian.seller");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                getDialog().dismiss();
                break;
            case R.id.bn_cancle:
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }
}
