// Stand-in for the Facebook Audience Network SDK: why an ad request failed.
package com.facebook.ads;

public class AdError {
    /** Nothing to serve: the only answer here, where no ad network is reached. */
    public static final AdError NO_FILL = new AdError();
}
