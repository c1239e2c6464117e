// Stand-in for Google Play services Wearable: DataItem, a stored item at wear://<node>/<path>.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
    Uri getUri();
}
