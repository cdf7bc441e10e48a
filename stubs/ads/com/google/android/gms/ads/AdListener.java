package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: callers override the callbacks they need.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
