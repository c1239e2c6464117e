// Stand-in for the Kinvey SDK callback interface (com.kinvey.java.core.KinveyClientCallback):
// receives the result of one call to the local cloud (see com.kinvey.android.Client), delivered on
// the main thread.
package com.kinvey.java.core;

public interface KinveyClientCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable error);
}
