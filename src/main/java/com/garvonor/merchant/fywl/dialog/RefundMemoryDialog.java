/*
 * Refund confirmation dialog. getInstanceVerfication stores a title and a nickname in arguments,
 * and onCreateView shows both. Confirm calls reuqestRefund on the host RefundActivity, and cancel
 * closes the dialog. The host must be a RefundActivity, because onAttach casts it.
 */
package com.garvonor.merchant.fywl.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ui.activities.RefundActivity;

public class RefundMemoryDialog extends DialogFragment implements View.OnClickListener {

    private View v;
    private TextView tvSure;
    private RefundActivity refundActivity;
    private TextView tvCancle;
    private String title;
    private String nick;

    /**
     * This Activity overload is where the host is captured; the cast throws ClassCastException if
     * the dialog is shown from any other activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        refundActivity = (RefundActivity) activity;
    }

    public static RefundMemoryDialog getInstanceVerfication(String title, String name) {
        RefundMemoryDialog dialog = new RefundMemoryDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("nick", name);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);



        // Arguments are read on each view creation, so the text comes back when the fragment is
        // recreated from its saved arguments.
        title = getArguments().getString("title");
        nick = getArguments().getString("nick");
        v = inflater.inflate(R.layout.refund_dialog, null);
        TextView tvNick = (TextView) v.findViewById(R.id.tv_nick);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvNick.setText(nick);
        tvTitle.setText(title);
        tvSure = (TextView) v.findViewById(R.id.tv_sure);
        tvCancle = (TextView) v.findViewById(R.id.tv_cancel);
        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        return v;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Confirm only calls into the host; this branch does not dismiss the dialog
                // itself.
                refundActivity.reuqestRefund();
                break;

            case R.id.tv_cancel:
                getDialog().dismiss();
                break;

            default:
                break;
        }
    }
}
