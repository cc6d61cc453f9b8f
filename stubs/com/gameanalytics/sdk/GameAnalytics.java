// Stand-in for GameAnalytics (not served by any registry reached here): events are logged under
// the tag GameAnalytics instead of being sent.
package com.gameanalytics.sdk;

import android.util.Log;

public class GameAnalytics {

    public static void addAdEvent(GAAdAction action, GAAdType type, String sdkName, String placement) {
        Log.i("GameAnalytics", "ad " + action + " " + type + " " + sdkName + " " + placement);
    }

    public static void addDesignEvent(String eventId) {
        Log.i("GameAnalytics", "design " + eventId);
    }
}
