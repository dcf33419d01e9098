/*
 * Stand-in for AndroidPicker's cn.addapp.pickers.picker.DatePicker (the library is not served by
 * any registry here). show() opens a plain dialog holding the platform's android.widget.DatePicker,
 * limited to the range; each change of year, month or day goes to the OnWheelListener, and
 * "确定" hands the picked date to the OnYearMonthDayPickListener as strings, month and day
 * zero-padded ("08", "05").
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker {
    private Activity activity;
    private int topPadding;
    // 未调用setRangeStart/setRangeEnd时的范围
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2030, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private CharSequence titleText;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private TextView titleView;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 替身用系统的日期控件, 没有循环滚轮, 此项不起作用
     */
    public void setCanLoop(boolean canLoop) {
    }

    /**
     * 替身用系统的日期控件, 此项不起作用
     */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    /**
     * 标题的内边距(dp)
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * 替身用系统的日期控件, 此项不起作用
     */
    public void setWeightEnable(boolean weightEnable) {
    }

    /**
     * 可选范围的开始, 月份从1开始
     */
    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    /**
     * 可选范围的结束, 月份从1开始
     */
    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    /**
     * 选中的日期, 月份从1开始
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    /**
     * This opens an AlertDialog with the platform date widget. AndroidPicker instead shows its
     * wheels in a popup at the bottom of the screen.
     */
    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        int padding = (int) (topPadding * activity.getResources().getDisplayMetrics().density + 0.5f);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(titleText);
        root.addView(titleView);

        final android.widget.DatePicker datePicker = new android.widget.DatePicker(activity);
        datePicker.init(selectedYear, selectedMonth - 1, selectedDay, null);
        // 超出范围的选中日期由控件移到范围内
        datePicker.setMinDate(new GregorianCalendar(startYear, startMonth - 1, startDay).getTimeInMillis());
        datePicker.setMaxDate(new GregorianCalendar(endYear, endMonth - 1, endDay).getTimeInMillis());
        selectedYear = datePicker.getYear();
        selectedMonth = datePicker.getMonth() + 1;
        selectedDay = datePicker.getDayOfMonth();
        datePicker.init(selectedYear, selectedMonth - 1, selectedDay, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int month = monthOfYear + 1;
                boolean yearChanged = year != selectedYear;
                boolean monthChanged = month != selectedMonth;
                boolean dayChanged = dayOfMonth != selectedDay;
                selectedYear = year;
                selectedMonth = month;
                selectedDay = dayOfMonth;
                if (onWheelListener != null) {
                    // index 从0算起: 年为 year - startYear, 月为 month - 1, 日为 day - 1
                    if (yearChanged) {
                        onWheelListener.onYearWheeled(year - startYear, getSelectedYear());
                    }
                    if (monthChanged) {
                        onWheelListener.onMonthWheeled(month - 1, getSelectedMonth());
                    }
                    if (dayChanged) {
                        onWheelListener.onDayWheeled(dayOfMonth - 1, getSelectedDay());
                    }
                }
            }
        });
        root.addView(datePicker);

        new AlertDialog.Builder(activity)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedYear = datePicker.getYear();
                        selectedMonth = datePicker.getMonth() + 1;
                        selectedDay = datePicker.getDayOfMonth();
                        if (onDatePickListener != null) {
                            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                        }
                    }
                })
                .show();
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
