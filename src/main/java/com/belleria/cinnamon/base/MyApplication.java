/*
 * Application that installs MultiDex as soon as its base context is attached, before onCreate
 * runs, and then sets the Batch configuration in onCreate.
 */
package com.belleria.cinnamon.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.batch.android.Batch;
import com.batch.android.Config;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Batch.setConfig(new Config("YOUR_BATCH_API_KEY"));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
