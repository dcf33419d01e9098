/*
 * Untitled prompt dialog with a confirm button and a cancel button. Confirm opens the system
 * settings screen through requestPermission and then closes the dialog; cancel only closes it.
 * getInstanceVerfication takes no arguments and returns a new instance.
 */
package com.garvonor.merchant.fywl.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;

public class NotifiDialog extends DialogFragment implements View.OnClickListener{


    private View v;
    private TextView tvSure;
    private TextView tvCancle;

    public static NotifiDialog getInstanceVerfication() {
        return new NotifiDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        v = inflater.inflate(R.layout.notifi_dialog, null);
        TextView view = (TextView) v.findViewById(R.id.tv_title);
        tvSure = (TextView) v.findViewById(R.id.tv_sure);
        tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Settings is launched before dismissing, while getContext still returns the
                // attached context.
                requestPermission(getContext());
                getDialog().dismiss();
                break;

            case R.id.tv_cancle:
                getDialog().dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * Starts the activity for ACTION_SETTINGS, the general system settings screen rather than a
     * page for one app. The context must be non-null, so this only works while the dialog is
     * attached.
     */
    protected void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
}
