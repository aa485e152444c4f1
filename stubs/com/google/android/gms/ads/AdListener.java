// Stand-in for Google Mobile Ads: the ad events an app may listen to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
