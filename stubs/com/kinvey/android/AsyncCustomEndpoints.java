// Stand-in for the Kinvey SDK custom endpoints (com.kinvey.android.AsyncCustomEndpoints): runs the
// app's server-side endpoints locally. The only one is "VerifyPremium", which checks a Google Play
// purchase token; no purchase can be verified here, so it always answers unpaid: a GenericJson with
// "verified": false and no "purchaseState". Any other name fails with "EndpointDoesNotExist".
package com.kinvey.android;

import com.google.api.client.json.GenericJson;
import com.kinvey.java.core.KinveyClientCallback;

public class AsyncCustomEndpoints {

    private final Client client;

    AsyncCustomEndpoints(Client client) {
        this.client = client;
    }

    public void callEndpoint(String commandName, GenericJson input, KinveyClientCallback callback) {
        if ("VerifyPremium".equals(commandName)) {
            GenericJson result = new GenericJson();
            result.put("verified", false);
            result.put("purchaseToken", input == null ? null : input.get("purchaseToken"));
            LocalCloud.succeed(callback, result);
        } else {
            LocalCloud.fail(callback, new LocalCloud.CloudException("EndpointDoesNotExist",
                    "The custom endpoint " + commandName + " does not exist"));
        }
    }
}
