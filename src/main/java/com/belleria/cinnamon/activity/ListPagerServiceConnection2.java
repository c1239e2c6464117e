/*
 * Holds the in-app billing service interface on the activity while the service is bound.
 */
package com.belleria.cinnamon.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Keeps a reference to the bound service while it is connected
class ListPagerServiceConnection2 implements ServiceConnection {

    final ListPagerActivity activity;

    ListPagerServiceConnection2(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The raw binder is wrapped in the billing interface before onBillingConnected runs, so
        // that callback already sees the field set.
        activity.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);
        activity.onBillingConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The field is null again while the service is unbound.
        activity.billingService = null;
    }
}
