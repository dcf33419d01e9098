/*
 * Image-captcha dialog for NewMarchantEnterActivity. Tapping the code view calls invaliChenkCode,
 * and the close frame dismisses the dialog. The confirm button compares the typed text with
 * getCheckCode. On a match it closes the dialog and calls the host's onClickTosure; otherwise a
 * toast reports the wrong code.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ui.activities.NewMarchantEnterActivity;
import com.garvonor.merchant.fywl.weight.VerficationCodeView;

public class VerficationDialog extends DialogFragment implements View.OnClickListener {

    private View v;
    private NewMarchantEnterActivity mActivity;
    private VerficationCodeView vCodeView;
    private EditText etVcode;
    private Button bnSure;
    private FrameLayout flDel;

    public static VerficationDialog getInstanceVerfication() {
        return new VerficationDialog();
    }

    /**
     * getActivity is read after super.onAttach, when the fragment already has its host; the cast
     * fails unless that host is a NewMarchantEnterActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (NewMarchantEnterActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        v = inflater.inflate(R.layout.verfication_dialog, null);
        flDel = (FrameLayout) v.findViewById(R.id.fl_del);
        vCodeView = (VerficationCodeView) v.findViewById(R.id.check_code);
        etVcode = (EditText) v.findViewById(R.id.et_vcode);
        bnSure = (Button) v.findViewById(R.id.bn_sure);
        bnSure.setOnClickListener(this);
        vCodeView.setOnClickListener(this);
        flDel.setOnClickListener(this);
        return v;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_del:
                getDialog().dismiss();
                break;

            case R.id.check_code:
                vCodeView.invaliChenkCode();
                break;

            case R.id.bn_sure:
                // Typed text is lowercased before an exact equals, so it matches only when
                // getCheckCode returns lowercase text; for example, typed "AB3d" becomes "ab3d"
                // before the comparison.
                if (etVcode.getText().toString().toLowerCase().equals(vCodeView.getCheckCode())) {
                    // Dismiss runs before the host callback, so the dialog is already gone when
                    // onClickTosure runs.
                    getDialog().dismiss();
                    mActivity.onClickTosure();
                }else {
                    // On a mismatch the dialog stays open and the code is not regenerated, so the
                    // user can simply retry.
                    Toast.makeText(mActivity, "图片验证码不正确", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
}
