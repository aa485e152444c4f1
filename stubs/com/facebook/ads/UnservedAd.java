// Stand-in for the Facebook Audience Network SDK: what every ad unit does here. There is no ad
// network, so every load answers through onError that nothing was served.
package com.facebook.ads;

abstract class UnservedAd<L extends AdListener> implements Ad {
    private L listener;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public boolean isAdInvalidated() {
        return true;
    }
}
