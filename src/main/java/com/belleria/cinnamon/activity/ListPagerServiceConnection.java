/*
 * Both callbacks are empty, so binding with this connection keeps no binder from the service and
 * does nothing when the service disconnects.
 */
package com.belleria.cinnamon.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ListPagerServiceConnection implements ServiceConnection {

    final ListPagerActivity activity;

    ListPagerServiceConnection(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
