/*
 * Lets the user choose a begin and an end date for statistics and shows the number of days between
 * them. Both dates arrive as yyyy-MM-dd extras and are split into year, month and day labels. One
 * DatePicker is reused for both dates, and isBeginTime or isEndTime records which button opened
 * it. A pick is accepted only if the begin date stays on or before the end date. The labels are
 * then zero-padded into beginDate and endDate, and the day count is recomputed. toSuccess returns
 * both strings with RESULT_OK.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.picker.DatePicker;

import com.garvonor.merchant.fywl.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateActivity extends BaseActivity {
    private TextView tvBeginYear;
    private TextView tvBeginMonth;
    private TextView tvBeginDay;
    private TextView tvEndYear;
    private TextView tvEndMonth;
    private TextView tvEndDay;
    private TextView tvLimitDay;
    private Button bnSuccess;

    private DatePicker picker;
    private String beginDate;
    private String endDate;
    private boolean isBeginTime;
    private boolean isEndTime;
    /**
     * Parses padded and unpadded parts alike, so "2017-3-5" and "2017-03-05" give the same date.
     * This matters because the checks read raw label text.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parts of the incoming dates: index 0 is the year, 1 the month and 2 the day.
     */
    String[] beginStr,endStr;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_date, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("统计时间");
        beginDate=getIntent().getStringExtra("begin_date");
        endDate=getIntent().getStringExtra("end_date");
        tvBeginYear= (TextView) findViewById(R.id.tv_begin_year);
        tvBeginMonth= (TextView) findViewById(R.id.tv_begin_month);
        tvBeginDay= (TextView) findViewById(R.id.tv_begin_day);
        tvEndYear= (TextView) findViewById(R.id.tv_end_year);
        tvEndMonth= (TextView) findViewById(R.id.tv_end_month);
        tvEndDay= (TextView) findViewById(R.id.tv_end_day);
        tvLimitDay= (TextView) findViewById(R.id.tv_current_day);
        bnSuccess= (Button) findViewById(R.id.bn_success);
        // Both extras must be present and hold three dash-separated parts, or the split and the
        // indexing below fail.
        beginStr=beginDate.split("-");
        endStr=endDate.split("-");
        tvBeginYear.setText(beginStr[0]);
        tvBeginMonth.setText(beginStr[1]);
        tvBeginDay.setText(beginStr[2]);
        tvEndYear.setText(endStr[0]);
        tvEndMonth.setText(endStr[1]);
        tvEndDay.setText(endStr[2]);
        // The picker is built only after beginStr exists, because its first selection is parsed
        // from it.
        initTime();
        getDate(beginDate,endDate);
    }

    private void initTime(){
        picker = new DatePicker(this);
        picker.setCanLoop(false);//禁用循环
        picker.setWheelModeEnable(true);//启用滚轮模式
        picker.setTopPadding(15);
        picker.setRangeStart(2016, 8, 29);//开始范围
        picker.setRangeEnd(2111, 1, 11);//结束范围
        // Opens on the incoming begin date, even when the picker is later shown for the end date.
        picker.setSelectedItem(Integer.parseInt(beginStr[0]), Integer.parseInt(beginStr[1]), Integer.parseInt(beginStr[2]));
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // A begin pick is compared with the current end labels, and an end pick with the
                // current begin labels. Equal dates pass, because isDate2Bigger is true when the
                // first date is not later.
                if (isBeginTime) {
                    if (isDate2Bigger(year + "-" + month + "-" + day
                            , tvEndYear.getText().toString() + "-" + tvEndMonth.getText().toString() + "-" + tvEndDay.getText().toString())) {
                        tvBeginYear.setText(year);
                        tvBeginMonth.setText(month);
                        tvBeginDay.setText(day);
                    } else {
                        Toast.makeText(mContext, "起始时间不能大于结束时间!", Toast.LENGTH_SHORT).show();
                        // A rejected pick returns before the recomputation, leaving the labels,
                        // fields and day count unchanged.
                        return;
                    }

                } else if (isEndTime) {
                    if (isDate2Bigger(tvBeginYear.getText().toString() + "-" + tvBeginMonth.getText().toString() + "-" + tvBeginDay.getText().toString()
                            , year + "-" + month + "-" + day)) {
                        tvEndYear.setText(year);
                        tvEndMonth.setText(month);
                        tvEndDay.setText(day);
                    }else {
                        Toast.makeText(mContext, "起始时间不能大于结束时间!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                String beginYear = tvBeginYear.getText().toString();
                String benginMonth = tvBeginMonth.getText().toString();
                String beginDay = tvBeginDay.getText().toString();
                String endYear = tvEndYear.getText().toString();
                String endMonth = tvEndMonth.getText().toString();
                String endDay = tvEndDay.getText().toString();
                // Pads single-digit months and days, so 3 becomes "03" and the results keep the
                // yyyy-MM-dd shape the caller sent.
                if (benginMonth.length() == 1) {
                    benginMonth = "0" + benginMonth;
                }
                if (beginDay.length() == 1) {
                    beginDay = "0" + beginDay;
                }
                if (endMonth.length() == 1) {
                    endMonth = "0" + endMonth;
                }
                if (endDay.length() == 1) {
                    endDay = "0" + endDay;
                }
                beginDate = beginYear + "-" + benginMonth + "-" + beginDay;
                endDate = endYear + "-" + endMonth + "-" + endDay;
                getDate(beginDate, endDate);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Keeps the picker title in step while scrolling. Only the wheeled part comes from
                // the callback; the rest is the picker's current selection.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
    }

    private void getDate(String beginTime,String endTime){
        String beginTimeText = beginTime;
        System.out.println("\n结束时间:");
        String endTimeText = endTime;
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(beginTimeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;
        try {
            date2 = simpleDateFormat.parse(endTimeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Divides the millisecond gap by one day and rounds it. 2017-03-01 to 2017-03-05 gives 4,
        // and the same day gives 0. A 23-hour gap across a clock shift gives 0.958, which rounds
        // to 1.
        String dayCount = String.valueOf(Math.round((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (24 * 3600 * 1000d)));
        tvLimitDay.setText(dayCount);

    }

    /**
     * Returns true when date1 is on or before date2, and false when it is later. For example
     * ("2017-03-05", "2017-03-05") gives true.
     */
    private boolean isDate2Bigger(String date1Text, String date2Text) {
        boolean isBigger = false;
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = simpleDateFormat.parse(date1Text);
            dt2 = simpleDateFormat.parse(date2Text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        } else if (dt1.getTime() <= dt2.getTime()) {
            isBigger = true;
        }
        return isBigger;
    }

    /**
     * Points the shared picker at the begin date, which decides the labels that onDatePicked
     * updates.
     */
    public void toBeginTime(View v){
        isBeginTime=true;
        isEndTime=false;
        picker.show();
    }

    public void toEndTime(View v){
        isBeginTime=false;
        isEndTime=true;
        picker.show();
    }

    /**
     * Returns the last accepted dates. If nothing was picked, these are the values that were
     * passed in.
     */
    public void toSuccess(View v){
        Intent in=new Intent();
        in.putExtra("begin_date",beginDate);
        in.putExtra("end_date",endDate);
        setResult(RESULT_OK,in);
        finish();
    }
}
