package com.belleria.cinnamon.base;

import android.preference.PreferenceManager;

import com.belleria.standin.ntp.NtpServer;
import com.belleria.standin.upc.UpcLookupServer;

import java.io.File;
import java.io.IOException;

/**
 * The application Robolectric starts in every test and run (it picks "Test" + the manifest's
 * application class): the real MyApplication, with the network-time and UPC settings pointed at the
 * local stand-ins on this machine, so no run asks the hosts that the code names.
 */
public class TestMyApplication extends MyApplication {

    private static NtpServer timeServer;
    private static UpcLookupServer upcService;

    @Override
    public void onCreate() {
        try {
            if (timeServer == null) {
                timeServer = new NtpServer(0, 0);
                upcService = new UpcLookupServer(0, new File(UpcLookupServer.DEFAULT_CODES));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("prefNtpHost", "127.0.0.1:" + timeServer.getPort())
                .putString("prefUpcServiceUrl", upcService.getUrl())
                .apply();
        super.onCreate();
    }
}
