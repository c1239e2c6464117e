// Stand-in for Batch (com.batch.android): there is no Batch server here, so Unlock.restore
// restores nothing: it reports onRestoreFailed(NETWORK_ERROR) on the main looper.
package com.batch.android;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Batch {
    private Batch() {
    }

    public static void setConfig(Config config) {
        // Only logs; the key is never checked, so INVALID_API_KEY never comes back here.
        Log.i("Batch", "configured with API key " + config.apiKey);
    }

    public static final class Unlock {
        private Unlock() {
        }

        public static void restore(final BatchRestoreListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onRestoreFailed(FailReason.NETWORK_ERROR);
                }
            });
        }
    }
}
