// Stand-in for Google Mobile Ads' app-open ad (the ad service is not served by any registry
// reached here). A load with an ad unit id succeeds, one with an empty id fails; callbacks come on
// the main thread, loadMillis after the request. A shown ad is displayed, then the user dismisses
// it.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a load takes, as a slow network would make it. */
    public static long loadMillis;
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        // Context, request and orientation are ignored, and any non-empty id loads with no network
        // request, unlike the SDK, which may fail for lack of an ad.
        MAIN.postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
            }
        }, loadMillis);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i("AppOpenAd", "app-open ad " + adUnitId + " on screen");
        // Showed and dismissed are reported back to back with nothing drawn, while the SDK waits
        // for the user to close the ad.
        MAIN.post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
