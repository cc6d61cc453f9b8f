/*
 * Follows the same flow as AppLovinSdk, with two differences: showSpot shows an app-open ad
 * recorded with location splashspot, and loadSpot does nothing. init still preloads an
 * interstitial and a rewarded video when CmgameApplication.isinit is true, although this class
 * never shows that interstitial. showSpot is not gated by isinit; SplashAdLoader applies its own
 * CmgameApplication.ismob check instead. The loaders look up ad unit IDs with AppLovinSdk.TAG, not
 * with this class's TAG.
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

public class AppLovinSplashSdk implements ISdk {

    private static AppLovinSplashSdk appLovinSplashSdk;
    private Activity activity;
    public static String TAG= Configure.getMetaByKey(CmgameApplication.mContext,"UMENG_CHANNEL");
    public static AppLovinSplashSdk getInstance(){
        if(appLovinSplashSdk==null){
            appLovinSplashSdk=new AppLovinSplashSdk();
        }
        return appLovinSplashSdk;
    }
    @Override
    public void init(Activity activity) {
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
        // Set before the ad loads, so the next showSplash is skipped even if this app-open ad
        // never appears.
        SpUtils.put(activity, "isSplashshow", true);
        // This uses the same shared SplashAdLoader as showSplash. It replaces any pending
        // listener, and it reuses the cached app-open ad if one exists.
        SplashAdLoader.getInstance().loadAd(activity, true, AdType.splash, AdType.splashspot, new SplashAdLoader.OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
        });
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

    }

    @Override
    public void showSplash(ViewGroup viewGroup) {
        // Consumes the flag set by showSpot: this call shows nothing and resets it, so the
        // following showSplash loads normally.
        if(SpUtils.getBoolean(activity, "isSplashshow")){
            SpUtils.put(activity, "isSplashshow", false);
            return;
        }
        // isload is true, so an ad that arrives within the three-second timeout is shown
        // immediately.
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
