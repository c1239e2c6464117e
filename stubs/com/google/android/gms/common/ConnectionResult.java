// Stand-in for Google Play services (common): ConnectionResult, the outcome handed to
// OnConnectionFailedListener. The in-process stand-in never fails to connect, so callers only log it.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + "}";
    }
}
