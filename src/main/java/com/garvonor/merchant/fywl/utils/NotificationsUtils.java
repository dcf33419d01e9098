package com.garvonor.merchant.fywl.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsUtils {

    /**
     * Whether notifications are on: false when the user has turned off this app's notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        // This reads the per-app switch the user sets in system settings, as offered by
        // DialogUtils.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
