/*
 * Vibrates the device through the system Vibrator service, for 25 ms by default or for a given
 * number of milliseconds.
 */
package com.belleria.cinnamon.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelper {

    public static void vibrate(Context context) {
        vibrateFor(context, 25);
    }

    public static void vibrateFor(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

}
