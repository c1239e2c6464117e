// Stand-in for the Kinvey SDK list callback (com.kinvey.android.callback.KinveyListCallback):
// receives the entities a query found, as an array of the collection's entity class.
package com.kinvey.android.callback;

import com.kinvey.java.core.KinveyClientCallback;

public interface KinveyListCallback<T> extends KinveyClientCallback<T[]> {

    @Override
    void onSuccess(T[] result);
}
