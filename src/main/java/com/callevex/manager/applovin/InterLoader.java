/*
 * Keeps one MaxInterstitialAd, created on the first load with a listener that retries failed loads
 * after growing delays and reloads after a failed display. loadad requests only when no ad is
 * ready, so repeated load calls do not stack requests. show displays a ready ad and otherwise does
 * nothing. Requests, shows and clicks are reported to RecordAd and AdReqUtils.
 */
package com.callevex.manager.applovin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.callevex.manager.AppLovinSdk;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.concurrent.TimeUnit;

public class InterLoader {

    private static InterLoader interLoader;
    private Activity activity;

    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures and is reset to zero by a successful load.
     */
    private int retryAttempt;
    /**
     * Refreshed on every load, but the ad object keeps the unit ID it was created with, so a
     * changed ID affects only the records.
     */
    private String spoid="";
    public InterLoader(Activity activity) {
        this.activity = activity;
    }

    public static synchronized InterLoader getInstance(Activity activity) {
        if (interLoader == null) {
            interLoader = new InterLoader(activity);
        }

        return interLoader;
    }


    public void load(){
        spoid=Configure.getIdModel(AppLovinSdk.TAG).getSpoid();
        if(interstitialAd==null){
            interstitialAd = new MaxInterstitialAd( spoid, activity );
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    retryAttempt = 0;
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e("==============in",adUnitId+"=="+error.getMessage());
                    // Failures 1, 2 and 3 wait 2, 4 and 8 seconds before retrying. The fourth
                    // failure stops retrying, and later failures keep the count above 3 until a
                    // load succeeds.
                    retryAttempt++;
                    if ( retryAttempt > 3 ) return;
                    // exponential backoff before retrying
                    long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
                    // The no-argument Handler posts to the looper of the thread running this
                    // callback.
                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            loadad();
                        }
                    }, delayMillis );
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    RecordAd.record(GAAdAction.Clicked, GAAdType.Interstitial, spoid);
                    AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown, null, spoid);
                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadad();
                }
            });
        }
        // Runs on every call, so load also serves as a reload for an ad that already exists.
        loadad();
    }

    private void loadad(){
        if(interstitialAd!=null){
            // Skips the request while an ad is ready, so a cached ad is not replaced.
            if(!interstitialAd.isReady()){
                interstitialAd.loadAd();
                RecordAd.record(GAAdAction.Request, GAAdType.Interstitial, spoid);
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown, null, spoid);
            }
        }
    }
    public void show(){
        if(interstitialAd!=null){
            // When no ad is ready the call returns silently, and no load is started here.
            if(interstitialAd.isReady()){
                interstitialAd.showAd();
                RecordAd.record(GAAdAction.Show, GAAdType.Interstitial, spoid);
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown, null, spoid);
            }
        }
    }
}
