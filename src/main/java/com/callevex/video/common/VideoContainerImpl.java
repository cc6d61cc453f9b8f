/*
 * Base for rewarded-video containers. The game calls loadVideoAD with a listener for the outcome,
 * later show, and destroy to release the ad.
 */
package com.callevex.video.common;

import android.app.Activity;

/**
 * A rewarded-video container of one ad network, which the game loads, shows and destroys.
 */
public abstract class VideoContainerImpl {

    /** Subclasses start their load here; the base keeps nothing. */
    public void loadVideoAD(Activity activity, VideoADListener videoADListener) {
    }

    public abstract void show();

    public abstract void destroy();
}
