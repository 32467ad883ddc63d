/*
 * Stand-in for the ad listener of the mobile ads service, which is not here: InterstitialAd calls
 * it when a load ends.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
