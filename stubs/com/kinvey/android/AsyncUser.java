// Stand-in for the Kinvey SDK user with asynchronous calls (com.kinvey.android.AsyncUser): accounts
// live in the local cloud's users.json with a salted SHA-256 password hash. create() signs up and
// logs in, login() succeeds only with the right password (else "InvalidCredentials"), logout() ends
// the session, resetPassword() records the request in password_resets.json (no mail is sent), and
// exists() tells whether a username is taken. The session is kept in the app's own preferences, so
// a rebuilt Client is still logged in, while another app instance sharing the cloud folder is not.
package com.kinvey.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.kinvey.android.callback.KinveyUserCallback;
import com.kinvey.android.callback.KinveyUserManagementCallback;
import com.kinvey.java.User;
import com.kinvey.java.core.KinveyClientCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.Iterator;

public class AsyncUser extends User {

    private final Client client;

    AsyncUser(Client client) {
        this.client = client;
        String saved = session().getString("user", null);
        if (saved != null) {
            try {
                LocalCloud.fill(this, new JSONObject(saved));
            } catch (Exception e) {
                session().edit().remove("user").apply();
            }
        }
    }

    private SharedPreferences session() {
        return client.getContext().getSharedPreferences("kinvey_local_session", Context.MODE_PRIVATE);
    }

    private File usersFile() {
        return new File(LocalCloud.folder(client.getContext()), "users.json");
    }

    /** Creates the account with the attributes put on this user beforehand, and logs it in. */
    public void create(String username, String password, KinveyClientCallback<User> callback) {
        try {
            synchronized (LocalCloud.LOCK) {
                if (isUserLoggedIn()) {
                    throw new LocalCloud.CloudException("UserAlreadyLoggedIn",
                            "Attempting to create a user when a user is already logged in");
                }
                JSONObject users = LocalCloud.readObject(usersFile());
                if (username == null || username.length() == 0 || password == null) {
                    throw new LocalCloud.CloudException("MissingRequestParameter",
                            "A username and a password are required");
                }
                if (users.has(username)) {
                    throw new LocalCloud.CloudException("UserAlreadyExists",
                            "This username is already taken. Please retry your request with a different username");
                }
                JSONObject account = LocalCloud.toJson(getUnknownKeys());
                String time = LocalCloud.now();
                account.put("_id", LocalCloud.newId());
                account.put("username", username);
                String salt = LocalCloud.newId();
                account.put("password_salt", salt);
                account.put("password_hash", hash(salt, password));
                account.put("_kmd", new JSONObject().put("lmt", time).put("ect", time));
                users.put(username, account);
                LocalCloud.write(usersFile(), users);
                startSession(account);
            }
            LocalCloud.succeed(callback, (User) this);
        } catch (Exception e) {
            LocalCloud.fail(callback, e);
        }
    }

    public void login(String username, String password, final KinveyUserCallback callback) {
        try {
            synchronized (LocalCloud.LOCK) {
                if (isUserLoggedIn()) {
                    throw new LocalCloud.CloudException("UserAlreadyLoggedIn",
                            "Attempting to login when a user is already logged in");
                }
                JSONObject account = LocalCloud.readObject(usersFile()).optJSONObject(String.valueOf(username));
                if (account == null || password == null
                        || !hash(account.getString("password_salt"), password).equals(account.getString("password_hash"))) {
                    throw new LocalCloud.CloudException("InvalidCredentials",
                            "Invalid credentials. Please retry your request with correct credentials");
                }
                startSession(account);
            }
            final User user = this;
            LocalCloud.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(user);
                }
            });
        } catch (Exception e) {
            LocalCloud.fail(callback, e);
        }
    }

    public LogoutRequest logout() {
        return new LogoutRequest(new Runnable() {
            @Override
            public void run() {
                synchronized (LocalCloud.LOCK) {
                    set("_id", null);
                    set("username", null);
                    getUnknownKeys().clear();
                    session().edit().remove("user").apply();
                }
            }
        });
    }

    /** Records the request; like the service, it answers the same whether or not the user exists. */
    public void resetPassword(String usernameOrEmail, final KinveyUserManagementCallback callback) {
        try {
            synchronized (LocalCloud.LOCK) {
                JSONObject users = LocalCloud.readObject(usersFile());
                String userId = null;
                for (Iterator<String> it = users.keys(); it.hasNext(); ) {
                    JSONObject account = users.getJSONObject(it.next());
                    if (account.optString("username").equals(usernameOrEmail)
                            || account.optString("email").equals(usernameOrEmail)) {
                        userId = account.getString("_id");
                    }
                }
                File file = new File(LocalCloud.folder(client.getContext()), "password_resets.json");
                JSONArray requests = LocalCloud.readArray(file);
                requests.put(new JSONObject().put("user", usernameOrEmail)
                        .put("_id", userId == null ? JSONObject.NULL : userId)
                        .put("requested", LocalCloud.now()));
                LocalCloud.write(file, requests);
            }
            LocalCloud.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess((Void) null);
                }
            });
        } catch (Exception e) {
            LocalCloud.fail(callback, e);
        }
    }

    public void exists(String username, KinveyClientCallback<Boolean> callback) {
        try {
            boolean found;
            synchronized (LocalCloud.LOCK) {
                found = LocalCloud.readObject(usersFile()).has(String.valueOf(username));
            }
            LocalCloud.succeed(callback, found);
        } catch (Exception e) {
            LocalCloud.fail(callback, e);
        }
    }

    private void startSession(JSONObject account) throws Exception {
        JSONObject attributes = new JSONObject(account.toString());
        attributes.remove("password_salt");
        attributes.remove("password_hash");
        getUnknownKeys().clear();
        // The user gets no _kmd.authtoken, which a real login reply carries, so code that reads it
        // finds none.
        LocalCloud.fill(this, attributes);
        session().edit().putString("user", attributes.toString()).apply();
    }

    private static String hash(String salt, String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
