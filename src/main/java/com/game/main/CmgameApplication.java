/*
 * Starts two background setups in onCreate, the config request and the AppLovin SDK
 * initialisation, and they run side by side. Ad code checks the isinit and ismob flags instead of
 * waiting on either one.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.xy.httpreq.HttpjsonUtils;

/**
 * The game's Application. It starts the server config request and the AppLovin SDK; the ad code
 * reads the two flags they set.
 */
public class CmgameApplication extends Application {

    /**
     * Set first in onCreate, so Configure and AdReqUtils can read assets and meta-data without a
     * context of their own.
     */
    public static Context mContext;
    /** True once the AppLovin SDK reports that it has initialised. Everything AppLovin waits on it. */
    public static boolean isinit = false;
    /** Ads on. Set when the config request has ended, answered or not: off in audit mode. */
    public static boolean ismob = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        HttpjsonUtils.getInstance().request(this);
        AppLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                isinit = true;
            }
        });
    }
}
