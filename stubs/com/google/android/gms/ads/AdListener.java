// Stand-in for Google Mobile Ads (AdMob): AdListener, told how an AdView's load went.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
