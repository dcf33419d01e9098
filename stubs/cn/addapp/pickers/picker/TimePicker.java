/*
 * Stand-in for AndroidPicker's cn.addapp.pickers.picker.TimePicker (the library is not served by
 * any registry here). show() opens a plain dialog holding the platform's android.widget.TimePicker
 * (24-hour), kept inside the range; "确定" hands the picked time to the listener as zero-padded
 * strings ("08", "05").
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

public class TimePicker {
    private Activity activity;
    // 未调用setRangeStart/setRangeEnd时的范围
    private int startHour = 0, startMinute = 0;
    private int endHour = 23, endMinute = 59;
    private OnTimePickListener onTimePickListener;

    /**
     * mode 3 是24小时制, 调用方只用这一种; 替身总是按24小时制显示
     */
    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public void setRangeEnd(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    /**
     * 替身用系统的时间控件, 此项不起作用
     */
    public void setTopLineVisible(boolean topLineVisible) {
    }

    /**
     * 替身用系统的时间控件, 此项不起作用
     */
    public void setLineVisible(boolean lineVisible) {
    }

    /**
     * 替身用系统的时间控件, 此项不起作用
     */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    /**
     * This opens an AlertDialog with the platform time widget. AndroidPicker instead shows its
     * wheels in a popup at the bottom of the screen.
     */
    public void show() {
        final android.widget.TimePicker timePicker = new android.widget.TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new android.widget.TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(android.widget.TimePicker view, int hourOfDay, int minute) {
                keepInRange(view, hourOfDay, minute);
            }
        });
        // 默认选中当前时间
        Calendar calendar = Calendar.getInstance();
        keepInRange(timePicker, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        new AlertDialog.Builder(activity)
                .setView(timePicker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onTimePickListener != null) {
                            onTimePickListener.onTimePicked(pad(timePicker.getCurrentHour()),
                                    pad(timePicker.getCurrentMinute()));
                        }
                    }
                })
                .show();
    }

    // 把时间限制在开始和结束之间
    private void keepInRange(android.widget.TimePicker timePicker, int hour, int minute) {
        if (hour * 60 + minute < startHour * 60 + startMinute) {
            hour = startHour;
            minute = startMinute;
        } else if (hour * 60 + minute > endHour * 60 + endMinute) {
            hour = endHour;
            minute = endMinute;
        }
        if (timePicker.getCurrentHour() != hour) {
            timePicker.setCurrentHour(hour);
        }
        if (timePicker.getCurrentMinute() != minute) {
            timePicker.setCurrentMinute(minute);
        }
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
