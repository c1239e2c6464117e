// Stand-in for Google Play services (common.api): GoogleApiClient. connect() always succeeds and
// tells the ConnectionCallbacks on the main looper; the Wearable stand-in drops a client's listeners
// once the client disconnects (it reads getConnection() for that).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, ConnectionCallbacks connectedListener,
                       OnConnectionFailedListener connectionFailedListener) {
            this(context);
            addConnectionCallbacks(connectedListener);
            addOnConnectionFailedListener(connectionFailedListener);
        }

        public Builder addApi(Api api) {
            // The api is ignored, and build() works with none added, whereas Play services'
            // build() throws unless at least one API was added.
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        // Connecting never fails here, so the listener is never called.
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // A new token for each connect() call; it becomes the live connection once onConnected runs.
    private volatile Object connecting;
    private volatile Object connection;

    GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = new ArrayList<>(callbacks);
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connecting != null) {
            return;
        }
        final Object token = new Object();
        connecting = token;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connecting != token) {
                    return;
                }
                connection = token;
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = null;
        connection = null;
    }

    public boolean isConnected() {
        return connection != null;
    }

    /** Stand-in only: the current connection's token (null when disconnected). */
    public Object getConnection() {
        return connection;
    }
}
