// Stand-in for the Kinvey SDK user-management callback
// (com.kinvey.android.callback.KinveyUserManagementCallback): told when a request such as a
// password reset has been recorded by the local cloud. The result is always null.
package com.kinvey.android.callback;

import com.kinvey.java.core.KinveyClientCallback;

public interface KinveyUserManagementCallback extends KinveyClientCallback {

    void onSuccess(Void result);
}
