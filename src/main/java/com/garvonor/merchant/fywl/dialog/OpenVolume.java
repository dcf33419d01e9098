/*
 * Wraps a PopupWindow holding one text item. Tapping the item forwards the type given to the
 * constructor to the SoundListener. show anchors the popup under a view, and dimiess closes it
 * only when it is showing.
 */
package com.garvonor.merchant.fywl.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.interf.CustomItemClickList;

public class OpenVolume {
    private CustomItemClickList.SoundListener soundListener;
    private PopupWindow pop;

    public OpenVolume(Context context, final String type, final CustomItemClickList.SoundListener soundListener) {
        this.soundListener = soundListener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_open_volume, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_sound);
        tvTitle.setText("打开或关闭收款提示音");

        // The type is captured once at construction, so every tap reports the same value, and the
        // popup stays open after the tap.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundListener != null) {
                    soundListener.changeSound(type);
                }
            }
        });

        pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable with a background drawable set lets a tap outside
        // the popup, or the back key, close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void show(View v) {
        pop.showAsDropDown(v);
    }

    public void dimiess(){
        if(pop != null && pop.isShowing()){
            pop.dismiss();
        }
    }
}
