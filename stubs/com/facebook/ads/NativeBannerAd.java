// Stand-in for the Facebook Audience Network SDK: a native banner ad; nothing is served here.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends UnservedAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
    }
}
