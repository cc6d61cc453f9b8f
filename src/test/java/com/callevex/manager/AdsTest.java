/*
 * Drives AppLovinSdk and AppLovinSplashSdk through banners, spots and splashes, and checks the
 * GameAnalytics events and log lines each step leaves. idle moves the main looper's clock forward,
 * so delayed callbacks such as splash timeouts and load retries run within the test.
 */
package com.callevex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.game.main.AppTest;
import com.game.main.CmgameApplication;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;

import backend.BackendServer;

public class AdsTest extends AppTest {

    /**
     * The splash is served as an app-open ad but reported as an Interstitial event with the
     * googleplay-app-open id.
     */
    private static final String SPLASH_REQUEST = "ad Request Interstitial applovin googleplay-app-open";
    private static final String SPLASH_SHOW = "ad Show Interstitial applovin googleplay-app-open";

    @Test
    public void theBannerIsAddedOnceReusedClosedAndShownAgain() {
        AppLovinSdk sdk = AppLovinSdk.getInstance();
        sdk.init(activity);
        FrameLayout container = new FrameLayout(activity);
        sdk.showBanner(container);
        idle(1);
        MaxAdView banner = (MaxAdView) container.getChildAt(0);
        // The banner is 50 dp tall, and the first showBanner both requests and shows one banner.
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        assertEquals(1, events("ad Request Banner applovin googleplay-banner"));
        assertEquals(1, events("ad Show Banner applovin googleplay-banner"));

        sdk.showBanner(container);
        idle(1);
        assertEquals(1, container.getChildCount());
        assertSame(banner, container.getChildAt(0));
        assertEquals(1, events("ad Request Banner applovin googleplay-banner"));
        banner.performClick();
        assertEquals(1, events("ad Clicked Banner applovin googleplay-banner"));

        // closeBanner hides the banner without removing it. 60 s later no further show has been
        // counted, and showing again makes it visible and counts a second show.
        sdk.closeBanner(container);
        idle(60);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(1, events("ad Show Banner applovin googleplay-banner"));
        sdk.showBanner(container);
        idle(30);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, events("ad Show Banner applovin googleplay-banner"));
    }

    @Test
    public void theBannerGoesOnlyIntoAnEmptyContainer() {
        AppLovinSdk sdk = AppLovinSdk.getInstance();
        sdk.init(activity);
        FrameLayout occupied = new FrameLayout(activity);
        View game = new View(activity);
        occupied.addView(game);
        // closeBanner on a container without a banner changes nothing, and showBanner leaves a
        // container that already holds a view as it was.
        sdk.closeBanner(occupied);
        sdk.showBanner(occupied);
        idle(1);
        assertEquals(1, occupied.getChildCount());
        assertSame(game, occupied.getChildAt(0));

        FrameLayout empty = new FrameLayout(activity);
        sdk.showBanner(empty);
        assertTrue(empty.getChildAt(0) instanceof MaxAdView);
        assertEquals(1, events("ad Request Banner applovin googleplay-banner"));

        FrameLayout next = new FrameLayout(activity);
        // There is only one banner: it is taken out of the earlier container and added to the new
        // one.
        sdk.showBanner(next);
        assertEquals(0, empty.getChildCount());
        assertTrue(next.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void theInterstitialShowsAtTheSpotAndTheNextSplashIsSkippedOnce() {
        AppLovinSdk sdk = AppLovinSdk.getInstance();
        sdk.init(activity);
        idle(1);
        // init preloads one interstitial and one rewarded ad; loadSpot while an interstitial is
        // loaded requests nothing more.
        assertEquals(1, events("ad Request Interstitial applovin googleplay-interstitial"));
        assertEquals(1, events("ad Request RewardedVideo applovin googleplay-rewarded"));
        sdk.loadSpot();
        idle(1);
        assertEquals(1, events("ad Request Interstitial applovin googleplay-interstitial"));

        sdk.showSpot(null);
        idle(1);
        assertEquals(1, events("ad Show Interstitial applovin googleplay-interstitial"));
        // The first showSplash after a shown spot is skipped without even a request; the next one
        // shows.
        sdk.showSplash(null);
        idle(1);
        assertEquals(0, events(SPLASH_REQUEST));
        sdk.showSplash(null);
        idle(1);
        assertEquals(1, events(SPLASH_SHOW));
    }

    @Test
    public void theSplashShowsAndCachesTheNextOneWhileAdsAreOn() {
        AppLovinSdk sdk = AppLovinSdk.getInstance();
        sdk.init(activity);
        sdk.showSplash(null);
        idle(1);
        assertEquals(1, events(SPLASH_SHOW));
        assertEquals(2, events(SPLASH_REQUEST));

        // The cached splash shows at once, before the looper runs, and no request is made at that
        // moment.
        sdk.showSplash(null);
        assertEquals(2, events(SPLASH_SHOW));
        assertEquals(2, events(SPLASH_REQUEST));
        idle(1);

        // With ads off no splash is shown; three requests were made in all.
        CmgameApplication.ismob = false;
        sdk.showSplash(null);
        idle(5);
        assertEquals(2, events(SPLASH_SHOW));
        assertEquals(3, events(SPLASH_REQUEST));
    }

    @Test
    public void aSplashThatLoadsAfterTheTimeoutIsOnlyCached() {
        AppLovinSdk sdk = AppLovinSdk.getInstance();
        sdk.init(activity);
        // Each app-open load now takes 5 s, past the splash's timeout; it is reset in finally so
        // later tests load at once.
        AppOpenAd.loadMillis = 5000;
        try {
            sdk.showSplash(null);
            idle(10);
        } finally {
            AppOpenAd.loadMillis = 0;
        }
        assertEquals(0, events(SPLASH_SHOW));
        sdk.showSplash(null);
        assertEquals(1, events(SPLASH_SHOW));
        assertEquals(1, events(SPLASH_REQUEST));
    }

    @Test
    public void theSplashSdkShowsAnAppOpenAdAtTheSpot() throws Exception {
        AppLovinSplashSdk sdk = AppLovinSplashSdk.getInstance();
        sdk.init(activity);
        sdk.loadSpot();
        sdk.showSpot(null);
        idle(1);
        assertEquals(1, events("ad Request Interstitial applovin googleplay-interstitial"));
        assertEquals(1, events(SPLASH_SHOW));
        // The record is sent on a background thread, so the test polls the backend's records
        // instead of idling.
        await(() -> BackendServer.records.contains("type=splash&action=show&location=splashspot&extra=&id=googleplay-app-open"));
        sdk.showSplash(null);
        assertEquals(1, events(SPLASH_SHOW));
    }

    @Test
    public void aChannelWithoutIdsFailsItsLoadsAndRetriesTheInterstitialThreeTimes() {
        // TAG is static and names the channel looked up in adids.json, so it must be restored for
        // the other tests.
        String channel = AppLovinSdk.TAG;
        AppLovinSdk.TAG = "nochannel";
        try {
            AppLovinSdk sdk = AppLovinSdk.getInstance();
            sdk.init(activity);
            sdk.showBanner(new FrameLayout(activity));
            idle(1);
            assertEquals(1, logged("==============banner", "==no ad unit id"));
            // Without ids the requests carry an empty unit id, hence the trailing space in the
            // event.
            assertEquals(1, events("ad Request Interstitial applovin "));
            // Retries wait 2, 4 then 8 s, each double the one before, so after idling 2, 4 and 8 s
            // the count is 2, 3 and 4; 600 s more bring none.
            for (int retry = 1; retry <= 3; retry++) {
                idle(1 << retry);
                assertEquals(1 + retry, events("ad Request Interstitial applovin "));
            }
            idle(600);
            assertEquals(4, logged("==============in", "==no ad unit id"));
            assertEquals(4, events("ad Request Interstitial applovin "));
            sdk.showSplash(null);
            idle(1);
            assertEquals(1, logged("=========开屏AdFailed", "LoadAdError: no ad unit id=="));
        } finally {
            AppLovinSdk.TAG = channel;
        }
    }
}
