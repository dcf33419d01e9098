/*
 * Log-in-again prompt. The factory puts a title and a type into arguments, and onCreateView shows
 * the title. Confirm wipes the saved login data, opens LoginActivity and closes all tracked
 * activities. Cancel only clears VariableValue and closes the dialog.
 */
package com.garvonor.merchant.fywl.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ui.activities.LoginActivity;
import com.garvonor.merchant.fywl.utils.ActivityManager;
import com.garvonor.merchant.fywl.utils.PreferenceUtils;
import com.garvonor.merchant.fywl.utils.VariableValue;

public class ToLoginlDialog extends DialogFragment implements View.OnClickListener {

    private View v;
    private TextView tvSure;
    private TextView tvCancle;

    private String title;
    private String type;

    public static ToLoginlDialog getInstanceVerfication(String title, String type) {
        ToLoginlDialog dialog = new ToLoginlDialog();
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps do not close it, so the user has to pick a button, though the back key can
        // still cancel.
        getDialog().setCanceledOnTouchOutside(false);

        title = getArguments().getString("title");
        type = getArguments().getString("dialog_type");

        v = inflater.inflate(R.layout.login_dialog, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(title);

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
                // The saved account, password key and gesture key are blanked, the gesture flag is
                // set to 2 and is_login is set to false before navigating, so LoginActivity starts
                // with no stored credentials.
                VariableValue.clearVariable();
                PreferenceUtils.setPrefString(getContext(), "login_account", "");
                PreferenceUtils.setPrefString(getContext(), "login_pwd_key", "");
                PreferenceUtils.setPrefString(getContext(), "is_open_gesture", "2");//记得吧值修改为2
                PreferenceUtils.setPrefString(getContext(), "guster_code", "");//清空密钥
                PreferenceUtils.setPrefBoolean(getContext(), "is_login", false);//登录状态改为false

                // The login screen is started while the host activity is still available, before
                // the tracked activities are closed.
                getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                ActivityManager.getInstance().closeAllActivity();

                getDialog().dismiss();
                break;

            case R.id.tv_cancle:
                // Cancel also clears VariableValue, so the shared values are reset whichever
                // button is chosen.
                VariableValue.clearVariable();
                getDialog().dismiss();
                break;

            default:
                break;
        }
    }
}
