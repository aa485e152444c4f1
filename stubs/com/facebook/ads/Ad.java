// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): an ad unit.
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();
}
