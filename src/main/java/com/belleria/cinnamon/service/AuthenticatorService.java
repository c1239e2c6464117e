/*
 * Hosts an AccountAuthenticator. onCreate builds it with this service as context, and onBind
 * returns its binder, which relies on onCreate having run first.
 */
package com.belleria.cinnamon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belleria.cinnamon.auth.AccountAuthenticator;

public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

}
