// Stand-in for the ad SDK: no ad network here, so no ad loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner: with nothing loaded it takes no room. */
public class AdView extends FrameLayout {
    /**
     * The placement id and size are ignored and loadAd does nothing, so the banner stays empty,
     * whereas the SDK's AdView requests a banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
