/*
 * Starts a barcode lookup for a UPC on a background task and reports the result to the listener.
 */
package com.belleria.cinnamon.util;

import android.content.Context;

public class BarcodeLookup {

    public static void lookupBarcode(Context context, String upc, BarcodeLookupListener listener) {
        new BarcodeLookupTask(context.getApplicationContext(), upc, listener).execute();
    }

}
