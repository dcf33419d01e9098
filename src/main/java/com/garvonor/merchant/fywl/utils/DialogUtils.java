/*
 * Shows a dialog that sends the user to the system page where this app's notifications can be
 * switched on or off; the cancel button only closes it.
 */
package com.garvonor.merchant.fywl.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class DialogUtils {

    /**
     * Asks the user to change notifications in the system settings: shows the message; the
     * positive button opens the app's notification settings (the app's details page before
     * Android 8.0).
     */
    public static void requestNoticationJurisdicition(final Context context, String message) {
        // An AlertDialog needs a window, so the context passed in has to be an Activity, not the
        // application.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // ACTION_APP_NOTIFICATION_SETTINGS exists from Android 8.0 (O) and takes
                        // the package name as an extra; older versions get the app details page,
                        // addressed by a package: URI instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                        } else {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        }
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
