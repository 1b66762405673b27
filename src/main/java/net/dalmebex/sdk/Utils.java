/*
 * Keeps the SDK's saved state in one private SharedPreferences file: the app id under ACAppID and
 * the tracking flag under track. It also reads an id from the application's manifest meta-data
 * under that same key, and fetches the advertising id by reflection. Every method is static and
 * takes the Context it needs to reach the prefs, the package manager or the ads library. The
 * lookups return null instead of throwing when nothing is found.
 */
package net.dalmebex.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Helpers of the SDK: the id and the tracking flag in its prefs, the id in the manifest, and the
 * advertising id.
 */
class Utils {
    private static final String PREFS = "net.dalmebex.sdk";
    private static final String KEY_ID = "ACAppID";
    private static final String KEY_TRACK = "track";
    /** The key of the app id in the application's manifest meta-data. */
    private static final String META_ID = "ACAppID";

    /**
     * Rejects only null and the empty string, so whitespace such as " " passes.
     */
    static boolean isIdValid(String id) {
        return id != null && !id.isEmpty();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void putPrefsId(Context context, String id) {
        // apply updates the in-memory prefs at once and writes to disk in the background, so a
        // getPrefsId that follows already sees the new id.
        prefs(context).edit().putString(KEY_ID, id).apply();
    }

    static String getPrefsId(Context context) {
        return prefs(context).getString(KEY_ID, null);
    }

    static void putPrefsTrack(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_TRACK, enabled).apply();
    }

    /** true when the flag was never saved. */
    static boolean getPrefsTrack(Context context) {
        return prefs(context).getBoolean(KEY_TRACK, true);
    }

    /** The app id in the application's manifest meta-data, or null. */
    static String extractManifestMeta(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString(META_ID);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The advertising id from the Google ads library, which the app may leave out, so it is looked
     * up at run time; null when the library is missing or fails.
     */
    static String getAdsId(Context context) {
        try {
            // Class.forName throws when the library is absent, and the catch below turns that into
            // null. invoke gets null as its target because getAdvertisingIdInfo is called as a
            // static method.
            Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                    .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            return (String) info.getClass().getMethod("getId").invoke(info);
        } catch (Exception e) {
            return null;
        }
    }
}
