package com.belleria.cinnamon.util;

public class BarcodeLookup {

    /**
     * Returns at once. The listener is called later, on the main thread.
     */
    public static void lookupBarcode(String upc, BarcodeLookupListener listener) {
        new BarcodeLookupTask(upc, listener).execute();
    }

}
