// Stand-in for AppLovin MAX: a loaded ad, handed to the listeners.
package com.applovin.mediation;

/**
 * This is an empty class here, while AppLovin's MaxAd is an interface that carries ad details such
 * as the ad unit id.
 */
public class MaxAd {
}
