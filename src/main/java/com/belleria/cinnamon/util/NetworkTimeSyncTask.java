/*
 * Measures, on a background thread, how far the device clock is from an NTP server. The result is
 * stored in CalendarUtils.deviceTimeOffset and in the database, where getNetworkAdjustedTimeMillis
 * picks it up. Any failure is logged and leaves the previous offset in place.
 */
package com.belleria.cinnamon.util;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;

import org.apache.commons.net.ntp.NTPUDPClient;

import java.net.InetAddress;
import java.util.Calendar;

final class NetworkTimeSyncTask extends AsyncTask<Void, Void, Void> {
    final Context context;

    NetworkTimeSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Log.i("CalendarUtils", "Requesting Network Time...");
            // The setting holds host or host:port; without a port NTP's 123 is used.
            String[] ntpHost = (PreferenceManager.getDefaultSharedPreferences(context).getString("prefNtpHost", "time.nist.gov") + ":123").split(":");
            // Because ":123" is always appended, "host" splits to [host, "123"] and "host:5000"
            // splits to [host, "5000", "123"], so index 1 is always the port.
            long ntpTime = new NTPUDPClient().getTime(InetAddress.getByName(ntpHost[0]), Integer.parseInt(ntpHost[1])).getMessage().getTransmitTimeStamp().getTime();
            Calendar currentDeviceTime = Calendar.getInstance();
            // Positive when the device runs behind; an NTP time of 10000 and a device time of 9500
            // give +500.
            long newTimeOffset = ntpTime - currentDeviceTime.getTimeInMillis();
            Log.i("CalendarUtils", "Received a device time offset of " + newTimeOffset + "ms");
            // Set directly because CalendarUtils reads the database only once per process.
            CalendarUtils.deviceTimeOffset = newTimeOffset;
            DatabaseHelper.insertLastModified("deviceTimeOffsetFromServer", newTimeOffset);
        } catch (Exception ex) {
            Log.e("CalendarUtils", "Requesting Network Time Failed", ex);
        }
        // No result is passed on, and there is no onPostExecute step.
        return null;
    }
}
