// Stand-in for AppLovin MAX: the reward of a watched rewarded ad.
package com.applovin.mediation;

/**
 * This is empty here, while AppLovin's MaxReward gives a label and an amount.
 */
public class MaxReward {
}
