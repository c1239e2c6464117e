// Stand-in for the Kinvey SDK client (com.kinvey.android.Client): built with
// new Client.Builder(context).build(), it gives the user, the collections (appData), push and the
// custom endpoints of a small local cloud kept in JSON files (see LocalCloud for where). No network
// is used; the app key in kinvey.properties is not needed.
package com.kinvey.android;

import android.content.Context;

import com.kinvey.android.push.AbstractPush;
import com.kinvey.android.push.GCMPush;

public class Client {

    private final Context context;
    private final AsyncUser user;
    private final AbstractPush push;

    Client(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.user = new AsyncUser(this);
        this.push = new GCMPush(this.context);
    }

    /** The same user object on every call; it holds the session restored from the last run. */
    public AsyncUser user() {
        return user;
    }

    public <T> AsyncAppData<T> appData(String collectionName, Class<T> myClass) {
        return new AsyncAppData<T>(this, collectionName, myClass);
    }

    public AbstractPush push() {
        return push;
    }

    public AsyncCustomEndpoints customEndpoints() {
        return new AsyncCustomEndpoints(this);
    }

    Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Client build() {
            return new Client(context);
        }
    }
}
