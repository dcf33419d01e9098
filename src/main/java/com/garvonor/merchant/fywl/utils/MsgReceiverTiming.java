/*
 * Adapts Android's CountDownTimer to a TimingListener, forwarding each tick's remaining time in
 * whole seconds and passing the finish event straight through.
 */
package com.garvonor.merchant.fywl.utils;

import android.os.CountDownTimer;

import com.garvonor.merchant.fywl.interf.TimingListener;

public class MsgReceiverTiming extends CountDownTimer {

    private TimingListener timingListener;

    public MsgReceiverTiming(TimingListener timingListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timingListener = timingListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms reports 59.
        timingListener.onTick(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        timingListener.onFinish();
    }


}
