/*
 * Two-button dialog using the dialog_auth layout. Confirm finishes the host activity, and cancel
 * just closes the dialog. The factory stores a title and a type in the arguments bundle.
 */
package com.garvonor.merchant.fywl.dialog;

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

public class ScorePlatformInfoDialog extends DialogFragment implements View.OnClickListener {

    private View v;
    private TextView tvSure;
    private TextView tvCancle;

    public static ScorePlatformInfoDialog getInstanceVerfication(String title, String type) {
        ScorePlatformInfoDialog dialog = new ScorePlatformInfoDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("dialog_type", type);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The window is untitled with a transparent background, so only the inflated layout shows.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        v = inflater.inflate(R.layout.dialog_auth, null);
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
                // Finishing the host activity tears down its fragments, this dialog included, so
                // no separate dismiss is called here.
                getActivity().finish();
                break;

            case R.id.tv_cancle:
                dismiss();
                break;

            default:
                break;
        }
    }
}
