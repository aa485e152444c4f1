// Stand-in for the Facebook Audience Network SDK: a full-screen ad. Nothing is served here, so
// nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends UnservedAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        return false;
    }
}
