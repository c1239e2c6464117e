// Stand-in for the Kinvey SDK push interface (com.kinvey.android.push.AbstractPush): turns push
// for this app on and off. See GCMPush.
package com.kinvey.android.push;

import android.app.Application;

public abstract class AbstractPush {

    public abstract AbstractPush initialize(Application application);

    public abstract boolean isPushEnabled();

    public abstract void disablePush();
}
