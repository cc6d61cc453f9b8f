/*
 * Fetches the config on a worker thread for each request call, then hands the answer back to the
 * main thread. The main thread stores it in jsonstr and in preferences and sets
 * CmgameApplication.ismob. getInt decodes the stored text on every call, and get is the blocking
 * GET that AdReqUtils also uses.
 */
package com.xy.httpreq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.callevex.sdk.Configure;
import com.game.main.CmgameApplication;
import com.xy.customview.ViewUtils;
import com.xy.utils.AES;
import com.xy.utils.SpUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the server config, AES text of a JSON object, from the server that the manifest's
 * SERVER_URL names.
 */
public class HttpjsonUtils {

    private static HttpjsonUtils httpjsonUtils;
    /** The config as the server sent it, still AES text; null until a request has been answered. */
    public static String jsonstr;

    public static synchronized HttpjsonUtils getInstance() {
        if (httpjsonUtils == null) {
            httpjsonUtils = new HttpjsonUtils();
        }
        return httpjsonUtils;
    }

    /**
     * Requests the config off the main thread. When the request has ended, answered or not, ads
     * are turned on unless the app is in audit mode. In error-interface mode (inAudit 3) the
     * request goes to a wrong address on purpose and fails.
     */
    public void request(final Context context) {
        // With inAudit 3 the path becomes "wrongconfig" in place of "config", so the answer ends
        // up null.
        final String url = Configure.getMetaByKey(context, "SERVER_URL")
                + (SpUtils.getInt(context, "inAudit") == 3 ? "wrongconfig" : "config");
        // Created on the calling thread so the result is posted to the main looper, where the ad
        // code reads ismob and jsonstr.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = get(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request keeps the earlier jsonstr and stored loginjson, but ads
                        // are still switched on unless the app is in audit mode.
                        if (answer != null) {
                            jsonstr = answer;
                            SpUtils.put(context, "loginjson", answer);
                        }
                        CmgameApplication.ismob = !ViewUtils.isAudit(context);
                    }
                });
            }
        }).start();
    }

    /** The value under key in the decoded config, 0 when it is absent or there is no config. */
    public int getInt(String key) {
        try {
            // A null from AES.decode, text that is not JSON, and a jsonstr still null before the
            // first answer all land in the catch.
            return new JSONObject(AES.decode(jsonstr)).optInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The body of a GET on url, or null when it fails; call it off the main thread. */
    static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each limit is 5000 ms, so an unreachable server ends the request after about 5 s to
            // connect, and a stalled read fails after 5 s.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 becomes an IOException, so it is logged and returns null
            // just like a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e("HttpjsonUtils", url + " failed: " + e);
            return null;
        }
    }
}
