package com.belleria.cinnamon.util;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import de.timroes.axmlrpc.XMLRPCClient;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Looks up a UPC on a background thread and hands the result to the listener on the main thread.
 */
final class BarcodeLookupTask extends AsyncTask<Void, Void, HashMap> {
    final Context context;
    final String upc;
    final BarcodeLookupListener listener;

    BarcodeLookupTask(Context context, String upc, BarcodeLookupListener listener) {
        this.context = context;
        this.upc = upc;
        this.listener = listener;
    }

    @Override
    protected HashMap doInBackground(Void... voids) {

        return queryUpcDatabase();

    }

    @Override
    protected void onPostExecute(HashMap upcDetails) {
        deliverResult(upcDetails);
    }

    private HashMap queryUpcDatabase() {

        // Stays null on any failure, which deliverResult reports as onLookupFailed.
        HashMap upcDetails = null;

        try {

            final String upcDatabaseKey = "YOUR_UPC_DATABASE_RPC_KEY";

            // Upc Database, unless the setting names another address
            final String upcDatabaseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("prefUpcServiceUrl", "http://www.upcdatabase.com/xmlrpc");

            // Create an instance of the XML-RPC client...
            XMLRPCClient client = new XMLRPCClient(new URL(upcDatabaseUrl));

            // Create a HashMap and fill in the XML-RPC program parameters
            Map<String, String> upcRequest = new HashMap<>();
            upcRequest.put("rpc_key", upcDatabaseKey);
            upcRequest.put("upc", upc);

            // Call the server, and get our result map back.
            upcDetails = (HashMap) client.call("lookup", upcRequest);
        } catch (Exception e) {
            // Report the barcode and the error, and log them for on device feedback.
            Crashlytics.log(upc);
            Crashlytics.logException(e);
            Log.e("BarcodeScannerUtil", "", e);
        }

        return upcDetails;
    }

    /**
     * A null map means failure. The listener may be null, in which case the result is dropped.
     */
    protected void deliverResult(HashMap upcDetails) {

        super.onPostExecute(upcDetails);

        if (upcDetails != null) {
            if (listener != null) {
                listener.onProductFound(upcDetails);
            }
        } else {

            if (listener != null) {
                listener.onLookupFailed();
            }

        }
    }
}
