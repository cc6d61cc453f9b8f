// Stand-in for AppLovin MAX's banner view. A loaded banner shows as a solid green strip and,
// while auto-refresh is on, the next one loads 30 s later; a tap on it reports a click.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    static final long REFRESH_MILLIS = 30000;
    private final String adUnitId;
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private boolean refreshing = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setOnClickListener(view -> listener.onAdClicked(new MaxAd()));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Any non-empty id loads here with no network request, unlike the SDK, which fetches an ad
        // that may not be available.
        MaxInterstitialAd.load(adUnitId, listener, () -> {
            setBackgroundColor(Color.rgb(46, 125, 50));
            if (refreshing) {
                MaxInterstitialAd.MAIN.postDelayed(refresh, REFRESH_MILLIS);
            }
        });
    }

    public void startAutoRefresh() {
        stopAutoRefresh();
        refreshing = true;
        MaxInterstitialAd.MAIN.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        refreshing = false;
        MaxInterstitialAd.MAIN.removeCallbacks(refresh);
    }
}
