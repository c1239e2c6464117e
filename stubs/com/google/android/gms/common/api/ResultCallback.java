// Stand-in for Google Play services (common.api): ResultCallback, told the Result on the main looper.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
