/*
 * Batch restore listener. On success it scans the restored features for one whose reference
 * matches "premium" in any case. For that feature it stores both premium flags in preferences,
 * updates the premium UI and shows a long toast. Failures are ignored.
 */
package com.belleria.cinnamon.activity;

import android.widget.Toast;

import com.batch.android.BatchRestoreListener;
import com.batch.android.FailReason;
import com.batch.android.Feature;

import java.util.List;

class PremiumRestoreListener implements BatchRestoreListener {
    final ListPagerActivity activity;

    PremiumRestoreListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void onRestoreFailed(FailReason failReason) {
    }

    public void onRestoreSucceed(List<Feature> list) {
        for (Feature feature : list) {
            if (feature.getReference().equalsIgnoreCase("premium")) {
                // The two flags are saved with separate edits, each applied asynchronously.
                this.activity.preferences.edit().putBoolean("prefIsPremium", true).apply();
                this.activity.preferences.edit().putBoolean("prefIsAppGratisPremium", true).apply();
                this.activity.updatePremiumUi(true);
                // The literal 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.activity, "Congrats! You've unlocked the premium version thanks to AppGratis", 1).show();
            }
        }
    }
}
