/*
 * Ad calls the game makes through one network. It calls init with an activity first, then places
 * banners, interstitial spots and splashes in the containers it passes.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the game calls for its ads, whichever network serves them.
 */
public interface ISdk {

    void init(Activity activity);

    void showSpot(ViewGroup viewGroup);

    void showBanner(ViewGroup viewGroup);

    void closeBanner(ViewGroup viewGroup);

    void loadSpot();

    void showSplash(ViewGroup viewGroup);

    void onDestory();
}
