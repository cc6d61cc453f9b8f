/*
 * Routes the game's ad calls through one shared instance to the interstitial, banner,
 * rewarded-video and app-open loaders. Interstitial, banner and rewarded-video work happens only
 * when CmgameApplication.isinit is true. init must run first, because every other method uses the
 * activity it stores. showSpot sets the "isSplashshow" preference, and the next showSplash clears
 * it and skips its app-open ad, so each showSpot cancels exactly one splash.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.game.main.CmgameApplication;
import com.callevex.manager.applovin.BannerLoader;
import com.callevex.manager.applovin.InterLoader;
import com.callevex.manager.applovin.SplashAdLoader;
import com.callevex.sdk.Configure;
import com.callevex.video.applovin.AppLovinRewardVideoContainer;
import com.xy.httpreq.AdType;
import com.xy.utils.SpUtils;

public class AppLovinSdk implements ISdk {

    private static AppLovinSdk appLovinSdk;
    private Activity activity;
    /**
     * Computed once when the class initializes, from the Configure value for key UMENG_CHANNEL.
     * Every loader passes this field to Configure.getIdModel to pick its ad unit IDs.
     */
    public static String TAG= Configure.getMetaByKey(CmgameApplication.mContext,"UMENG_CHANNEL");
    public static AppLovinSdk getInstance(){
        if(appLovinSdk==null){
            appLovinSdk=new AppLovinSdk();
        }
        return appLovinSdk;
    }
    @Override
    public void init(Activity activity) {
        // The loaders keep the activity from their first getInstance call, so a later init with
        // another activity does not reach them.
        this.activity = activity;
        setInit();
    }

    private void setInit(){
        if(CmgameApplication.isinit){
            InterLoader.getInstance(activity).load();
            AppLovinRewardVideoContainer rewardVideoContainer= new AppLovinRewardVideoContainer();
            rewardVideoContainer.load(activity);
        }
    }

    @Override
    public void showSpot(ViewGroup viewGroup) {
        SpUtils.put(activity, "isSplashshow", true);
        if(CmgameApplication.isinit){
            InterLoader.getInstance(activity).show();
        }
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        if(CmgameApplication.isinit){
            BannerLoader.getInstance(activity).load(viewGroup);
        }
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        if(CmgameApplication.isinit){
            BannerLoader.getInstance(activity).setGONE();
        }
    }

    @Override
    public void loadSpot() {
        if(CmgameApplication.isinit){
            InterLoader.getInstance(activity).load();
        }
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {
        // The flag is cleared before returning, so only the first showSplash after a showSpot is
        // skipped.
        if(SpUtils.getBoolean(activity, "isSplashshow")){
            SpUtils.put(activity, "isSplashshow", false);
            return;
        }
        // isload is true, so a freshly loaded ad is shown at once. The listener is empty, so no
        // caller waits for the ad to finish.
        SplashAdLoader.getInstance().loadAd(activity, true, AdType.splash, AdType.onRestart, new SplashAdLoader.OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
        });
    }
    @Override
    public void onDestory() {

    }
}
