/*
 * Loads and shows Google Mobile Ads app-open ads through one shared instance, caching at most one
 * ad between calls. loadAd does one of three things: it completes at once when
 * CmgameApplication.ismob is false, shows the cached ad, or starts a load guarded by a
 * three-second timeout. The listener is called after dismissal, after a failure to load or show,
 * or when the timeout passes. After each show or show failure the cache is cleared and a silent
 * preload starts, so the next call can show immediately. The adType and location from the latest
 * call tag the records.
 */
package com.callevex.manager.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.game.main.CmgameApplication;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.callevex.manager.AppLovinSdk;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class SplashAdLoader {
    /**
     * Overwritten on each loadAd with the ID model's getSpsid value.
     */
    private String AD_UNIT_ID = "";
    private AppOpenAd appOpenAd;
    private static SplashAdLoader splashAdLoader;
    private OnShowAdCompleteListener adCompleteListener;
    /**
     * Replaced on every loadAd; the silent reloads pass the current values back, so they persist.
     */
    private AdType adType;
    private AdType location;

    public static synchronized SplashAdLoader getInstance() {
        if (splashAdLoader == null) {
            splashAdLoader = new SplashAdLoader();
        }
        return splashAdLoader;
    }

    public SplashAdLoader() {
        adType=AdType.splash;
        location=AdType.unknown;
    }

    // load timeout: hands control back if no ad arrives in time. The listener is then dropped, so
    // an ad that loads later is only cached and the flow does not complete twice.
    Runnable runnable= new Runnable() {
        @Override
        public void run() {
            if (adCompleteListener != null) {
                adCompleteListener.onShowAdComplete();
                adCompleteListener = null;
            }
        }
    };
    /**
     * Created when the instance is constructed, so the timeout runs on that thread's looper.
     */
    Handler handler=new Handler();

    public void loadAd(final Activity activity, final boolean isload, AdType adType, AdType location, OnShowAdCompleteListener adCompleteListener) {
        // Replacing the listener drops any earlier caller that was still waiting, so only the
        // latest caller is notified.
        this.adCompleteListener = adCompleteListener;
        this.adType=adType;
        this.location=location;
        AD_UNIT_ID=Configure.getIdModel(AppLovinSdk.TAG).getSpsid();
        if (!CmgameApplication.ismob) {
            if (this.adCompleteListener != null)
                this.adCompleteListener.onShowAdComplete();
            return;
        }
        // A cached ad is shown straight away, with no new request and no timeout.
        if (appOpenAd != null) {
            showAd(activity, this.adCompleteListener);
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        int orientation =  activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE
                        : AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT;

        try {
            // Posted before the load starts, and both load callbacks cancel it. If the ad arrives
            // after three seconds, the listener is already null, so the ad is only cached.
            handler.postDelayed(runnable,3000);
            AppOpenAd.load(activity, AD_UNIT_ID, request, orientation, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    handler.removeCallbacks(runnable);
                    appOpenAd = ad;
                    // isload is false on the silent reload after a show, so that ad is cached, not
                    // shown.
                    if (SplashAdLoader.this.adCompleteListener != null && isload) {
                        showAd(activity, SplashAdLoader.this.adCompleteListener);
                    }
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    handler.removeCallbacks(runnable);
                    Log.e("=========开屏AdFailed",loadAdError.toString()+"==");
                    if (SplashAdLoader.this.adCompleteListener != null)
                        SplashAdLoader.this.adCompleteListener.onShowAdComplete();
                }
            });

            // Google Analytics records this as an Interstitial, while AdReqUtils uses the adType
            // passed by the caller.
            RecordAd.record(GAAdAction.Request, GAAdType.Interstitial, AD_UNIT_ID);
            AdReqUtils.getInstance().setRecord(adType, AdType.request, location, null, AD_UNIT_ID);
        } catch (Exception e) {
            // A thrown exception completes the flow for the caller, so the game does not stay
            // waiting.
            if (this.adCompleteListener != null)
                this.adCompleteListener.onShowAdComplete();
        }
    }

    private void showAd(final Activity activity, OnShowAdCompleteListener adCompleteListener) {
        // Set the fullScreenContentCallback and show the ad.
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e("=========开屏FailedToShow",adError.toString()+"ddd==");
                        // Cleared before reloading so loadAd requests a fresh ad instead of
                        // reshowing this one. The reload passes isload false and no listener, so
                        // the new ad is only cached and its failure or timeout calls no one.
                        appOpenAd = null;
                        loadAd(activity, false,adType,location, null);
                        if (adCompleteListener != null)
                            adCompleteListener.onShowAdComplete();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before the reload for the same reason as the show-failure
                        // branch: loadAd then fetches a fresh ad instead of reshowing the
                        // dismissed one.
                        appOpenAd = null;
                        loadAd(activity,false,adType,location, null);
                        // This is the listener captured by showAd, so a listener replaced or
                        // cleared since then is still called.
                        if (adCompleteListener != null)
                            adCompleteListener.onShowAdComplete();
                    }
                });
        appOpenAd.show(activity);
        // The show is recorded right after show is requested, before the ad confirms it displayed.
        RecordAd.record(GAAdAction.Show, GAAdType.Interstitial, AD_UNIT_ID);
        AdReqUtils.getInstance().setRecord(adType, AdType.show, location, null, AD_UNIT_ID);
    }

    /**
     * Stops any pending timeout or load callback from notifying the last caller. An ad already
     * being shown still calls the listener it captured.
     */
    public void onDestroy() {
        adCompleteListener = null;
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
