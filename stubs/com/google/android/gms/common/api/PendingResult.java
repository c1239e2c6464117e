// Stand-in for Google Play services (common.api): PendingResult. The in-process stand-ins finish
// their work at once; await() hands the result back and setResultCallback delivers it on the main
// looper, as the real API does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Works on any thread here; Play services' await() throws on the main thread.
     */
    public R await() {
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
