// Stand-in for AppLovin MAX's interstitial (the ad service is not served by any registry reached
// here). A load with an ad unit id succeeds, one with an empty id fails; callbacks come on the
// main thread. Showing a ready ad displays it and the user closes it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    MaxAdListener listener;
    private boolean ready;

    /**
     * The activity is ignored here, while the SDK uses it to present the ad.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        load(adUnitId, listener, () -> ready = true);
    }

    /** Runs loaded, then tells the listener, when the id names an ad unit; else reports the failure. */
    static void load(String adUnitId, MaxAdListener listener, Runnable loaded) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError("no ad unit id"));
            } else {
                loaded.run();
                listener.onAdLoaded(new MaxAd());
            }
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd();
        Log.i("MAX", "full-screen ad " + adUnitId + " on screen");
        // Display and close are reported back to back with nothing drawn, unlike the SDK, which
        // reports hidden only when the user closes the ad.
        MAIN.post(() -> {
            listener.onAdDisplayed(ad);
            watched(ad);
            listener.onAdHidden(ad);
        });
    }

    /** The user has watched the ad and is about to close it. */
    void watched(MaxAd ad) {
    }
}
