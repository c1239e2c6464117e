/*
 * Records each ad load outcome for ListPagerActivity in the shared preference
 * "prefAdsLoadingSuccessfully": true on success, false on failure. A failure also takes the ad
 * view out of the layout.
 */
package com.belleria.cinnamon.activity;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {

    final ListPagerActivity activity;

    AdLoadListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.i("ListPagerActivity", "Ad Loaded");
        activity.preferences.edit().putBoolean("prefAdsLoadingSuccessfully", true).apply();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.i("ListPagerActivity", "Ad Failed To Load");
        activity.preferences.edit().putBoolean("prefAdsLoadingSuccessfully", false).apply();
        // GONE frees the ad's space, and the container is asked to lay out again so that the space
        // collapses.
        activity.adView.setVisibility(View.GONE);
        activity.adContainer.requestLayout();
    }
}
