// Stand-in for the Kinvey SDK user callback (com.kinvey.android.callback.KinveyUserCallback):
// receives the logged-in user after a login or sign-up on the local cloud.
package com.kinvey.android.callback;

import com.kinvey.java.User;
import com.kinvey.java.core.KinveyClientCallback;

public interface KinveyUserCallback extends KinveyClientCallback {

    void onSuccess(User result);
}
