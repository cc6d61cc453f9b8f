/*
 * Creates a single MaxAdView banner on the first load and reuses it afterwards; later loads only
 * re-attach it, show it and restart auto refresh. The shared instance holds the activity from its
 * first getInstance call and the container from the latest load. Requests, shows and clicks are
 * reported to both RecordAd and AdReqUtils.
 */
package com.callevex.manager.applovin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.callevex.manager.AppLovinSdk;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class BannerLoader {

    private static BannerLoader bannerLoader;
    private Activity activity;
    /**
     * Null until the first load. Once set, the listener is attached and loadAd has already been
     * issued.
     */
    private MaxAdView adView;
    private ViewGroup viewGroup;
    public BannerLoader(Activity activity) {
        this.activity = activity;
    }
    /**
     * The activity argument is used only when the instance is first created.
     */
    public static synchronized BannerLoader getInstance(Activity activity) {
        if (bannerLoader == null) {
            bannerLoader = new BannerLoader(activity);
        }
        return bannerLoader;
    }

    public void load(ViewGroup viewGroup){
        // Stored before the reuse check, so both a first load and a re-show attach into the newest
        // container.
        this.viewGroup=viewGroup;
        if(adView!=null){
            setVISIBLE();
            return;
        }
        // The banner ID is read once, when the view is created. A later change to the ID model
        // does not affect the existing banner.
        String bannerid= Configure.getIdModel(AppLovinSdk.TAG).getBid();
        adView = new MaxAdView(bannerid, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Called for each successful load, so every refreshed banner is counted as another
                // show.
                RecordAd.record(GAAdAction.Show, GAAdType.Banner, bannerid);
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.show, AdType.unknown, null, bannerid);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.e("==============banner",adUnitId+"=="+error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
            RecordAd.record(GAAdAction.Clicked, GAAdType.Banner, bannerid);
            AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown, null, bannerid);
            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        // The view is attached before loadAd, so it is already in place when content arrives. The
        // request is recorded only here, on first creation, not on reuse.
        addadview();
        adView.loadAd();
        RecordAd.record(GAAdAction.Request, GAAdType.Banner, bannerid);
        AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown, null, bannerid);

    }
    private void addadview(){
        // Only attaches into an empty container, taking the banner out of an earlier one first. A
        // null or occupied container leaves the banner where it was while it still loads.
        if(viewGroup!=null&&viewGroup.getChildCount()<1){
            if(adView.getParent()!=null){
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            // The height comes from a dimen resource looked up by the name banner_height at
            // runtime.
            final int heightPx = activity.getResources().getDimensionPixelSize( Utils.getId(activity,"dimen","banner_height" ));
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            viewGroup.addView(adView);
        }
    }
    /**
     * Stops refresh as well as hiding, so a hidden banner makes no further requests. setVISIBLE
     * restarts both. Before the first load there is no banner and nothing to do.
     */
    public void setGONE(){
        if(adView==null){
            return;
        }
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }
    /**
     * Unlike setGONE, this has no null check, so it must follow a first load; load calls it only
     * once adView exists.
     */
    public void setVISIBLE(){
        addadview();
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
    }
}
