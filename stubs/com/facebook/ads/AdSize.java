// Stand-in for the ad SDK: no ad network here, so no ad loads.
package com.facebook.ads;

/**
 * An enum with one size here; the SDK's AdSize offers several.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
