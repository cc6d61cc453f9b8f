package com.callevex.video.common;

/**
 * What the game hears from a rewarded-video container.
 */
public interface VideoADListener {

    /** An ad has loaded and can be shown. */
    void onReady();

    /** The user watched the ad and earns the reward. */
    void onReward();

    /** No ad could be loaded. */
    void onNoReward();
}
