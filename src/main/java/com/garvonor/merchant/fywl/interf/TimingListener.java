/*
 * Countdown callbacks: onTick gets the seconds left, onFinish marks the end.
 */
package com.garvonor.merchant.fywl.interf;

public interface TimingListener {
    void onTick(long secondsUntilFinished);
    void onFinish();

}
