// Stand-in for the Play Store's billing service (the server side of IInAppBillingService): nothing
// can be bought here. getPurchases lists only what a test marked with setPurchasedForTest(sku), so
// the app sees itself unpaid.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StandInBillingService extends Service {
    static final int RESULT_OK = 0;

    // sku -> purchase token of the in-app items a test marked as bought
    private static final Map<String, String> purchases = new LinkedHashMap<>();

    /** Test hook: from now on the in-app item sku counts as bought. */
    public static synchronized void setPurchasedForTest(String sku) {
        purchases.put(sku, "stand-in-token-" + UUID.randomUUID());
    }

    /** Test hook: forget all purchases again. */
    public static synchronized void clearPurchasesForTest() {
        purchases.clear();
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            // Any type other than "inapp", subscriptions included, gives empty lists here, and
            // continuationToken is ignored; the Play Store lists bought subscriptions for "subs".
            if ("inapp".equals(type)) {
                synchronized (StandInBillingService.class) {
                    for (Map.Entry<String, String> purchase : purchases.entrySet()) {
                        try {
                            data.add(new JSONObject()
                                    .put("packageName", packageName)
                                    .put("productId", purchase.getKey())
                                    .put("purchaseState", 0)
                                    .put("purchaseToken", purchase.getValue())
                                    .toString());
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        skus.add(purchase.getKey());
                        // Each signature is an empty string, unlike the Play Store, which returns
                        // a signature of each purchase's data string.
                        signatures.add("");
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", RESULT_OK);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
