/*
 * Turns ad outcomes into GameAnalytics events. Ad events are tagged with the applovin network, and
 * design events are built from the two enums.
 */
package com.callevex.manager;

import android.app.Activity;

import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;

/**
 * Reports ad events to GameAnalytics.
 */
public class RecordAd {

    public enum Type { Award }

    public enum Action { fail, ready }

    /** An ad event of the AppLovin network for the given ad unit id. */
    public static void record(GAAdAction action, GAAdType type, String id) {
        GameAnalytics.addAdEvent(action, type, "applovin", id);
    }

    /** A design event named "type:action", such as "Award:ready". */
    public static void record(Activity activity, Type type, Action action) {
        // Enum names are joined with a colon, so Type.Award with Action.fail sends "Award:fail";
        // renaming a constant changes the event name.
        GameAnalytics.addDesignEvent(type + ":" + action);
    }
}
