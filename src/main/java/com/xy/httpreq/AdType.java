/*
 * Values for an ad record's type, action and location fields; each is sent by its name.
 */
package com.xy.httpreq;

/**
 * The ad slots, actions and locations that an ad record carries.
 */
public enum AdType {
    banner, spot, splash, reward,
    request, show, onclick,
    unknown, onRestart, splashspot
}
