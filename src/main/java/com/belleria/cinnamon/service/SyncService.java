package com.belleria.cinnamon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.crashlytics.android.Crashlytics;
import com.belleria.cinnamon.adapter.CloudSyncAdapter;

import io.fabric.sdk.android.Fabric;

public class SyncService extends Service {

    /**
     * Static so every service instance shares one adapter; syncLock guards its creation.
     */
    private static CloudSyncAdapter syncAdapter = null;
    private static final Object syncLock = new Object();

    @Override
    public void onCreate() {
        synchronized (syncLock) {
            /* The sync adapter is created only once and shared as a static instance */
            if (syncAdapter == null) {
                // The application context is used so the shared adapter does not keep this service
                // alive.
                syncAdapter = new CloudSyncAdapter(getApplicationContext(), true);
            }
        }

        /* Initialize Crashlytics */
        Fabric.with(this, new Crashlytics());
    }

    /**
     * onCreate has already run, so syncAdapter is non-null here.
     */
    @Override
    public IBinder onBind(Intent intent) {
        /* Hands the SyncAdapter's binder to the system */
        return syncAdapter.getSyncAdapterBinder();
    }

}
