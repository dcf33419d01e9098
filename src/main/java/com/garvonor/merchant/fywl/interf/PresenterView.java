/*
 * Success returns the request code and raw response text; failure carries nothing.
 */
package com.garvonor.merchant.fywl.interf;

public interface PresenterView {
    void onReceiveDataFromNetSuccess(int requestCode, String response);
    void onReceiveDataFromNetFailure();
}
