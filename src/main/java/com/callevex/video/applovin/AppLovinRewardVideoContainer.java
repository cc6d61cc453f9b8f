/*
 * Wraps an AppLovin MAX rewarded ad behind the VideoContainerImpl interface. loadVideoAD stores
 * the activity and listener and calls load. load reads the rewarded unit id from Configure,
 * creates the MaxRewardedAd and its listener once, and requests an ad through loadad. show plays a
 * ready ad or starts another load. The listener reloads after the ad is hidden or fails to
 * display, retries failed loads after a growing delay, and forwards ready, reward and no-reward
 * events to the stored VideoADListener, while requests, shows and clicks are recorded to both
 * RecordAd and AdReqUtils.
 */
package com.callevex.video.applovin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.callevex.manager.AppLovinSdk;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.SpUtils;

import java.util.concurrent.TimeUnit;

public class AppLovinRewardVideoContainer extends VideoContainerImpl{

    private Activity activity;
    private MaxRewardedAd rewardedAd ;

    /**
     * Counts consecutive load failures; it is reset to 0 on each successful load and sets the
     * retry delay.
     */
    private int retryAttempt;
    private VideoADListener videoADListener ;
    /**
     * Set true at the end of each load; onAdLoaded calls onReady only while it is true.
     */
    private  boolean isshow = false;
    /**
     * Rewarded unit id, refreshed from Configure on every load and passed to every record call.
     */
    private String awardid = "";

    @Override
    public void destroy() {
    }

    @Override
    public void show() {

        SpUtils.put(activity,"isSplashshow",true);

        // Nothing is shown when load has never created the ad; an ad that is not ready yet
        // triggers a new load instead of a show.
        if(rewardedAd != null ) {
            if (rewardedAd.isReady()){
                rewardedAd.showAd();
                RecordAd.record(GAAdAction.Show, GAAdType.RewardedVideo,awardid);
                AdReqUtils.getInstance().setRecord(AdType.reward, AdType.show, AdType.unknown,  null,awardid);
            }else {
                load(activity);
            }
        }
        isshow = false;

    }

    @Override
    public void loadVideoAD(Activity activity, VideoADListener videoADListener) {
        super.loadVideoAD(activity, videoADListener);
        this.activity = activity;
        this.videoADListener = videoADListener;
        load(activity);
    }

    /**
     * The request is recorded even when no ad instance exists to load.
     */
    private void loadad(){
        if(rewardedAd != null) {
            rewardedAd.loadAd();
        }
        RecordAd.record(GAAdAction.Request, GAAdType.RewardedVideo,awardid);
        AdReqUtils.getInstance().setRecord(AdType.reward, AdType.request, AdType.unknown,  null,awardid);
    }

    /**
     * The listener is attached only on the first call, so the MaxRewardedAd keeps the first unit
     * id and activity; later calls only refresh awardid for the records and request another ad.
     */
    public void load(Activity activity){
        awardid = Configure.getIdModel(AppLovinSdk.TAG).getAwardid();
        if(rewardedAd == null) {

            rewardedAd = MaxRewardedAd.getInstance(awardid, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    retryAttempt = 0;
                    if(isshow) {
                        if (videoADListener != null) {
                            videoADListener.onReady();
                        }
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.e( "==============video",adUnitId +"=="+ error.getMessage());
                    // Rewarded ad failed to load
                    // Retry with exponentially growing delays, at most three times
                    RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.fail);
                    // Every failed load, including each retry, reports no reward to the listener.
                    if (videoADListener != null) {
                        videoADListener.onNoReward();
                    }
                    retryAttempt++;
                    if ( retryAttempt > 3 ) return;

                    // The delay is 2^retryAttempt seconds, capped at 2^6: attempts 1, 2 and 3 wait
                    // 2, 4 and 8 seconds, and the fourth failure returns before scheduling.
                    long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt  ) ) );
                        // The no-argument Handler posts to the looper of the thread running this
                        // callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadad();
                            }
                        }, delayMillis);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    // A failed display requests a fresh ad so a later show has one ready.
                    loadad();
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) { }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    RecordAd.record(GAAdAction.Clicked,GAAdType.RewardedVideo,awardid);
                    AdReqUtils.getInstance().setRecord(AdType.reward, AdType.onclick, AdType.unknown,  null,awardid);
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    // Each hidden ad is consumed, so a new one is requested at once.
                    loadad();
                }

                @Override
                public void onRewardedVideoStarted(final MaxAd ad) { }

                @Override
                public void onRewardedVideoCompleted(final MaxAd ad) { }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    if (videoADListener != null) {
                        videoADListener.onReward();
                    }
                    RecordAd.record(activity,RecordAd.Type.Award, RecordAd.Action.ready);
                }
            });
        }

        loadad();

        isshow = true;
    }
}
