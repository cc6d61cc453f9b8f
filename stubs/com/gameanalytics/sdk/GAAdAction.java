// Stand-in for GameAnalytics (not served by any registry reached here): an ad event's action.
package com.gameanalytics.sdk;

public enum GAAdAction {
    /**
     * Only three of the SDK's ad actions are here; others such as FailedShow are missing.
     */
    Clicked, Show, Request
}
