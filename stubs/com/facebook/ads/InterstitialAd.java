// Stand-in for the ad SDK: no ad network here, so no ad loads.
package com.facebook.ads;

import android.content.Context;

/** loadAd reports an error to the listener; isAdLoaded stays false, so show is never reached. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onError at once, on the calling thread, and only to a listener that is already set.
     * The SDK loads asynchronously and calls the listener later.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
