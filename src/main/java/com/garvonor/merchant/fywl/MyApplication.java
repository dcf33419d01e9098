package com.garvonor.merchant.fywl;

import android.app.Application;

/**
 * The application object; keeps itself so code without a Context (e.g. MyLocation) can reach it.
 */
public class MyApplication extends Application {
    private static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so getApplicaiton returns null until the application object has
        // been created.
        application = this;
    }

    public static MyApplication getApplicaiton() {
        return application;
    }
}
