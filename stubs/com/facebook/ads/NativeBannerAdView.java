// Stand-in for the Facebook Audience Network SDK: renders a loaded native banner. No ad is ever
// loaded here, so it renders an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
