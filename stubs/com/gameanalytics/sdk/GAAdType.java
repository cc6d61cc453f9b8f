// Stand-in for GameAnalytics: an ad event's ad type.
package com.gameanalytics.sdk;

public enum GAAdType {
    /**
     * Only three of the SDK's ad types are here; others such as Video and OfferWall are missing.
     */
    Banner, Interstitial, RewardedVideo
}
