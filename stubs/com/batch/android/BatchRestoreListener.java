// Stand-in for Batch (com.batch.android): BatchRestoreListener, told the outcome of Batch.Unlock.restore.
package com.batch.android;

import java.util.List;

public interface BatchRestoreListener {
    void onRestoreSucceed(List<Feature> features);

    void onRestoreFailed(FailReason reason);
}
