/*
 * Builds a GET query from a record's fields and sends it to the manifest's SERVER_URL, on a new
 * thread for each record.
 */
package com.xy.httpreq;

import android.net.Uri;

import com.callevex.sdk.Configure;
import com.game.main.CmgameApplication;

/**
 * Sends each ad record to the server that serves the config.
 */
public class AdReqUtils {

    private static AdReqUtils adReqUtils;

    public static synchronized AdReqUtils getInstance() {
        if (adReqUtils == null) {
            adReqUtils = new AdReqUtils();
        }
        return adReqUtils;
    }

    /** Sends the record off the main thread; a failure is only logged. */
    public void setRecord(AdType type, AdType action, AdType location, String extra, String id) {
        // SERVER_URL must end with a slash. The enums go in by name and null text goes in as "",
        // so a splash show at splashspot with a null extra sends
        // record?type=splash&action=show&location=splashspot&extra=&id=googleplay-app-open.
        final String url = Configure.getMetaByKey(CmgameApplication.mContext, "SERVER_URL")
                + "record?type=" + type + "&action=" + action + "&location=" + location
                + "&extra=" + encode(extra) + "&id=" + encode(id);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpjsonUtils.get(url);
            }
        }).start();
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
