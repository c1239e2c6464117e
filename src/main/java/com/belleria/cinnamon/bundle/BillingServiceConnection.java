package com.belleria.cinnamon.bundle;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.a.a.a.b;

class BillingServiceConnection implements ServiceConnection {
    final LoginFragment fragment;

    BillingServiceConnection(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.billingService = b.a(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.billingService = null;
    }
}
