// Stand-in for Google Play services Wearable: the entry point; all three APIs are served by the
// in-process data layer in WearableHub.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {
    public static final Api API = new Api("Wearable.API");
    public static final DataApi DataApi = WearableHub.INSTANCE;
    public static final MessageApi MessageApi = WearableHub.INSTANCE;
    public static final NodeApi NodeApi = WearableHub.INSTANCE;
}
