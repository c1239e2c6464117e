// Stand-in for Batch (com.batch.android): FailReason, why a Batch call failed.
package com.batch.android;

public enum FailReason {
    NETWORK_ERROR,
    INVALID_API_KEY,
    UNEXPECTED_ERROR
}
