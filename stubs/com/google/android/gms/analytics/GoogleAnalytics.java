// Stand-in for Google Analytics (Play services): GoogleAnalytics; nothing is ever sent, and a
// change of the app-wide opt-out is only logged.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        Log.i("GoogleAnalytics", "app opt-out: " + optOut);
    }
}
