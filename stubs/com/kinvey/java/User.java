// Stand-in for the Kinvey SDK user (com.kinvey.java.User): a GenericJson holding the account's
// "_id" and "username" (plus any extra attributes put on it). It counts as logged in while it holds
// an id; com.kinvey.android.AsyncUser fills and clears it against the local cloud.
package com.kinvey.java;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public class User extends GenericJson {

    @Key("_id")
    private String id;

    @Key("username")
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public boolean isUserLoggedIn() {
        return id != null;
    }

    /**
     * A logout that has not run yet; execute() ends the session.
     */
    public static class LogoutRequest {
        private final Runnable action;

        public LogoutRequest(Runnable action) {
            this.action = action;
        }

        public Void execute() {
            action.run();
            return null;
        }
    }
}
