/*
 * Keeps the login screen's billing handle current. When the Play billing service binds, its binder
 * is wrapped and stored on the fragment. On disconnect the field is set back to null.
 */
package com.belleria.cinnamon.bundle;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
    final LoginFragment fragment;

    BillingServiceConnection(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.billingService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.billingService = null;
    }
}
