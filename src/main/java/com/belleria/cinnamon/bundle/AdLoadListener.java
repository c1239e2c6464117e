/*
 * Records in shared preferences whether the banner ad loaded, under "prefAdsLoadingSuccessfully".
 * A failed load also takes the banner out of the layout.
 */
package com.belleria.cinnamon.bundle;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {

    final ItemEditFragment owner;

    AdLoadListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.i("ItemEditFragment", "Ad Loaded");
        owner.prefs.edit().putBoolean("prefAdsLoadingSuccessfully", true).apply();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        super.onAdFailedToLoad(error);
        Log.i("ItemEditFragment", "Ad Failed To Load");
        owner.prefs.edit().putBoolean("prefAdsLoadingSuccessfully", false).apply();
        // GONE frees the banner's space, unlike INVISIBLE. requestLayout then makes bottomContent
        // measure again without it.
        owner.bannerAd.setVisibility(View.GONE);
        owner.bottomContent.requestLayout();
    }
}
