package com.belleria.cinnamon.util;

import android.os.AsyncTask;
import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;

import java.net.InetAddress;
import java.util.Calendar;

/**
 * Measures how far the device clock is from network time, and stores the offset in memory and in
 * the database for later launches.
 */
final class NetworkTimeSyncTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Log.i("CalendarUtils", "Requesting Network Time...");
            long ntpTime = new org.a.a.a.a.a_2().a(InetAddress.getByName("time.nist.gov")).b().k().b();
            Calendar currentDeviceTime = Calendar.getInstance();
            // Positive when the device clock is behind network time.
            long newTimeOffset = ntpTime - currentDeviceTime.getTimeInMillis();
            Log.i("CalendarUtils", "Received a device time offset of " + newTimeOffset + "ms");
            CalendarUtils.deviceTimeOffset = newTimeOffset;
            DatabaseHelper.insertLastModified("deviceTimeOffsetFromServer", newTimeOffset);
        } catch (Exception ex) {
            // Any failure, including no network, leaves the previous offset in place.
            Log.e("CalendarUtils", "Requesting Network Time Failed", ex);
        }
        return null;
    }
}
