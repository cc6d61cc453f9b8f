/*
 * Reads app settings from the manifest's meta-data, whose UMENG_CHANNEL entry names the channel.
 * It also reads that channel's ad unit ids from assets/adids.json, which is parsed once and kept
 * in a static field. IdModel wraps one channel's object so a missing id comes back as "", and copy
 * puts text on the clipboard.
 */
package com.callevex.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.game.main.CmgameApplication;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's settings: manifest meta-data, the channel's ad unit ids and the clipboard.
 */
public class Configure {

    /** The manifest meta-data value under key, or "" when there is none. */
    public static String getMetaByKey(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Any meta-data type is turned into text, so an integer value 3 comes back as "3"; a
            // missing bundle or key gives "".
            return meta == null || meta.get(key) == null ? "" : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel(Context context) {
        return getMetaByKey(context, "UMENG_CHANNEL");
    }

    /** assets/adids.json, read on the first ad load; the loaders ask for ids on every load. */
    private static JSONObject adIds;

    /** The channel's ad unit ids from assets/adids.json; a channel that is not there gets empty ids. */
    public static IdModel getIdModel(String channel) {
        // A failed read returns empty ids without setting adIds, so the next call opens the asset
        // again. Reading needs CmgameApplication.mContext, which the Application sets in onCreate.
        if (adIds == null) {
            try (InputStream in = CmgameApplication.mContext.getAssets().open("adids.json")) {
                adIds = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.e("Configure", "adids.json: " + e);
                return new IdModel(null);
            }
        }
        // A null channel is looked up under the key "null"; a channel absent from the file gets an
        // IdModel with no ids.
        return new IdModel(adIds.optJSONObject(String.valueOf(channel)));
    }

    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** One channel's ad unit ids, "" where none is given. */
    public static class IdModel {
        private final JSONObject ids;

        IdModel(JSONObject ids) {
            // Putting an empty object in place of null lets every getter use optString, which
            // gives "" for a missing key instead of throwing.
            this.ids = ids == null ? new JSONObject() : ids;
        }

        public String getBid() {
            return ids.optString("bid");
        }

        public String getSpoid() {
            return ids.optString("spoid");
        }

        public String getSpsid() {
            return ids.optString("spsid");
        }

        public String getAwardid() {
            return ids.optString("awardid");
        }
    }
}
