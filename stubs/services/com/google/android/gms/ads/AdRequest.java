/*
 * Stand-in for the ad request of the mobile ads service, which is not here. It carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
