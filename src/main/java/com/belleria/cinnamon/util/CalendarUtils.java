/*
 * Formats relative times, and parses and formats UTC timestamps, against a device clock corrected
 * by an offset to network time. The offset lives in two static fields.
 * getNetworkAdjustedTimeMillis loads it from the database on first use. syncTimeFromNetwork starts
 * a NetworkTimeSyncTask, which measures a new offset and writes it both to the field and to the
 * database. The two timestamp methods share one pattern and the UTC zone, so a formatted value
 * parses back to the same epoch millis.
 */
package com.belleria.cinnamon.util;

import android.content.Context;
import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Time and date helpers, with the device time corrected by an offset from network time.
 */
public class CalendarUtils {

    /**
     * Measured by NetworkTimeSyncTask as network time minus device time; a device clock running
     * 500 ms behind gives +500.
     */
    public static long deviceTimeOffset = 0; // In relation to network time, so local time + this = network time
    /**
     * Once true, getNetworkAdjustedTimeMillis no longer reads the database, so a newer offset only
     * takes effect through a direct write to deviceTimeOffset.
     */
    public static boolean timeOffsetLoaded = false;

    /**
     * Returns an amount and a unit with no suffix: "3 days" for a past or present time, and a
     * leading "-" such as "-3 days" for a future one.
     */
    public static String formatRelativeTime(Context c, long absTime) {

        // Zero or negative when absTime is not after the corrected now; a time 90 s ago gives
        // -90000.
        long timeOffset = absTime - getNetworkAdjustedTimeMillis();

        long SECOND_MILLIS = 1000;
        long MINUTE_MILLIS = 60 * SECOND_MILLIS;
        long HOUR_MILLIS = 60 * MINUTE_MILLIS;
        long DAY_MILLIS = 24 * HOUR_MILLIS;
        // A month is always 31 days and a year 365 days, so 60 days reads "1 month" and 400 days
        // reads "1 year".
        long MONTH_MILLIS = 31 * DAY_MILLIS;
        long YEAR_MILLIS = 365 * DAY_MILLIS;

        String dateString;

        // Elapsed case: the largest unit that fits the magnitude is chosen, and integer division
        // truncates the amount.
        if (timeOffset <= 0) { // If offset is less than or equal to 0, absTime is now or in the past
            // Under a year goes through the month-to-second checks; a year or more goes to the
            // years branch.
            if ((timeOffset * -1) < YEAR_MILLIS) {
                if ((timeOffset * -1) >= MONTH_MILLIS) {
                    long amt = (timeOffset * -1) / MONTH_MILLIS;
                    if (amt > 1) {
                        dateString = amt + " months";
                    } else {
                        dateString = amt + " month";
                    }
                } else if ((timeOffset * -1) >= DAY_MILLIS) {
                    long amt = (timeOffset * -1) / DAY_MILLIS;
                    if (amt > 1) {
                        dateString = amt + " days";
                    } else {
                        dateString = amt + " day";
                    }
                } else if ((timeOffset * -1) > HOUR_MILLIS) {
                    long amt = (timeOffset * -1) / HOUR_MILLIS;
                    if (amt > 1) {
                        dateString = amt + " hours";
                    } else {
                        dateString = amt + " hour";
                    }
                } else if ((timeOffset * -1) > MINUTE_MILLIS) {
                    long amt = (timeOffset * -1) / MINUTE_MILLIS;
                    if (amt > 1) {
                        dateString = amt + " minutes";
                    } else {
                        dateString = amt + " minute";
                    }
                } else {
                    // Under one second gives amt 0, which reads "0 second", since only amt > 1
                    // takes the plural.
                    long amt = (timeOffset * -1) / SECOND_MILLIS;
                    if (amt > 1) {
                        dateString = amt + " seconds";
                    } else {
                        dateString = amt + " second";
                    }
                }
            } else {
                long amt = (timeOffset * -1) / YEAR_MILLIS;
                if (amt > 1) {
                    dateString = amt + " years";
                } else {
                    dateString = amt + " year";
                }

            }
        } else if (timeOffset > 0) {
            if (timeOffset < YEAR_MILLIS) {
                if (timeOffset >= MONTH_MILLIS) {
                    long amt = timeOffset / MONTH_MILLIS;
                    if (amt > 1) {
                        dateString = "-" + amt + " months";
                    } else {
                        dateString = "-" + amt + " month";
                    }
                } else if (timeOffset >= DAY_MILLIS) {
                    long amt = timeOffset / DAY_MILLIS;
                    if (amt > 1) {
                        dateString = "-" + amt + " days";
                    } else {
                        dateString = "-" + amt + " day";
                    }
                } else if (timeOffset > HOUR_MILLIS) {
                    long amt = timeOffset / HOUR_MILLIS;
                    if (amt > 1) {
                        dateString = "-" + (amt) + " hours";
                    } else {
                        dateString = "-" + (amt) + " hour";
                    }
                } else if (timeOffset > MINUTE_MILLIS) {
                    long amt = timeOffset / MINUTE_MILLIS;
                    if (amt > 1) {
                        dateString = "-" + (amt) + " minutes";
                    } else {
                        dateString = "-" + (amt) + " minute";
                    }
                } else {
                    long amt = timeOffset / SECOND_MILLIS;
                    if (amt > 1) {
                        dateString = "-" + amt + " seconds";
                    } else {
                        dateString = "-" + amt + " second";
                    }
                }
            } else {
                long amt = timeOffset / YEAR_MILLIS;
                if (amt > 1) {
                    dateString = "-" + amt + " years";
                } else {
                    dateString = "-" + amt + " year";
                }

            }
        } else {
            // This should not be possible
            dateString = "This broke :( Send me a bug report via settings";
        }

        return dateString;
    }

    /**
     * Device wall clock plus the offset, with the stored offset loaded on the first call.
     */
    public static long getNetworkAdjustedTimeMillis() {

        if (!timeOffsetLoaded) {
            // Reads the same key that NetworkTimeSyncTask writes, so a measured offset is still
            // used after a restart.
            deviceTimeOffset = DatabaseHelper.getLastModified("deviceTimeOffsetFromServer");
            timeOffsetLoaded = true;
        }

        Calendar calendar = Calendar.getInstance();
        // Logs the device time, the offset and their sum at debug level on every call.
        Log.d("CalendarUtils", "Current Time Is: " + calendar.getTimeInMillis() + " + (" + deviceTimeOffset + ") = " + String.valueOf(calendar.getTimeInMillis() + deviceTimeOffset));
        return calendar.getTimeInMillis() + deviceTimeOffset;
    }

    public static void syncTimeFromNetwork(Context context) {
        new NetworkTimeSyncTask(context.getApplicationContext()).execute();
    }

    /**
     * Parses the pattern in UTC to epoch millis, with 'Z' matched as a literal;
     * "1970-01-01T00:00:01.000Z" gives 1000.
     */
    public static long parseUtcTimestamp(String timestamp) {
        // Your time format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Set your time zone
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Returned when parsing throws; -1 is also the real value of "1969-12-31T23:59:59.999Z",
        // so a caller cannot tell the two apart.
        long epochTime = -1;
        try {
            epochTime = sdf.parse(timestamp).getTime();
        } catch (Exception ee) {
            // Error parsing time to epoch!
        }

        return epochTime;
    }

    /**
     * Inverse of parseUtcTimestamp with the same pattern and zone; 1000 gives
     * "1970-01-01T00:00:01.000Z".
     */
    public static String formatUtcTimestamp(long epochTime) {
        Date date = new Date(epochTime);
        // Your time format
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Set your time zone
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(date);

    }

}
