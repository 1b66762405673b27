package net.dalmebex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Entry point of the dalmebex SDK. The id and the tracking flag are stored in prefs through
 * Utils.
 */
public class ACApp {

    private static final String TAG = ACApp.class.getSimpleName();

    //region public sdk api
    /**
     * This method init dalmebex sdk.
     *
     * @param context REQUIRED!
     * @param appid   (preferred place to pass appid is manifest)
     */
    public static void init(final Context context, final String appid) {
        if (context == null) throw new IllegalArgumentException("context == null. Please provide application context!");
        // Checked before storing, so an invalid id never replaces the saved one.
        if (!Utils.isIdValid(appid)) throw new IllegalArgumentException("ACAppID cannot be empty or null!");
        //save appid in prefs
        Utils.putPrefsId(context, appid);
    }

    /**
     * This method init dalmebex sdk and sets the tracking flag.
     *
     * @param context REQUIRED!
     * @param appid   (preferred place to pass appid is manifest)
     * @param trackEnabled whether tracking is enabled
     */
    public static void init(final Context context, final String appid, final boolean trackEnabled) {
        // Order matters. init throws on a null context or an invalid id, so in that case the
        // tracking flag stays unchanged.
        init(context, appid);//perform init first
        setTrackEnabled(context, trackEnabled);//then handle track flag passed manually
    }

    /**
     * This method enables or disables tracking.
     */
    public static void setTrackEnabled(final Context context, boolean enabled) {
        // A null context is only logged, not thrown, and neither the saved flag nor the network
        // state changes.
        if (context == null) Log.e(TAG, "unable to change tracking state without provided app context", new IllegalArgumentException("context == null. Please provide application context!"));
        else {
            Utils.putPrefsTrack(context, enabled);//save track flag in prefs
            Network.INSTANCE.enable(enabled);//change network module state
        }
    }

    /**
     * This method validates your integration of ACApp SDK
     *
     * @return false if context is null
     */
    public static boolean validate(final Context context) {
        final String okstr = "OK, ";
        final String okfin = ": " + okstr;
        final String failstr = "Failed. ";
        final String failfin = ": " + failstr;
        Log.i(TAG, "ACApp SDK integration verification:");
        if (context == null) {
            Log.e(TAG, "unable to run validation test without provided app context", new IllegalArgumentException("context == null. Please provide application context!"));
            return false;
        }
        //verify id (already extracted from different sources)
        boolean idFound = Utils.isIdValid(getClientId(context));//id found?
        if (idFound) Log.i(TAG, "Token" + okfin + "token exists");
        else Log.e(TAG, "Token" + failfin + "Check logs ^^");
        //manifest checks
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        String pkg = context.getPackageName();
        boolean receiverFound = false;
        boolean serviceFound = false;
        boolean permissionsFound = false;
        try {
            // Any failure here is swallowed and leaves receiverFound, serviceFound and
            // permissionsFound false, so all three checks are reported as failed.
            pi = pm.getPackageInfo(pkg, PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
            if (pi.receivers != null) {
                for (ActivityInfo a : pi.receivers) {
                    // Matched case-insensitively against the full class name.
                    if ("net.dalmebex.sdk.ACAppReceiver".equalsIgnoreCase(a.name)) {
                        receiverFound = true;
                        break;
                    }
                }
            }
            if (pi.services != null) {
                for (ServiceInfo s : pi.services) {
                    if ("net.dalmebex.sdk.ACAppService".equalsIgnoreCase(s.name)) {
                        serviceFound = true;
                        break;
                    }
                }
            }
            if (pi.requestedPermissions != null) {
                final List<String> requested = Arrays.asList(pi.requestedPermissions);
                final List<String> required =
                        Arrays.asList(
                                "android.permission.INTERNET",
                                "android.permission.ACCESS_NETWORK_STATE");

                // Both permissions must be present. Extra permissions do not matter.
                permissionsFound = requested.containsAll(required);
            }
        } catch (Throwable ignored) {
        }
        if (receiverFound) Log.i(TAG, "Receiver" + okfin + "required receiver is registered in manifest");
        else Log.e(TAG, "Receiver" + failfin + "Not registered in manifest");
        if (serviceFound) Log.i(TAG, "Service" + okfin + "required service is registered in manifest");
        else Log.e(TAG, "Service" + failfin + "Not registered in manifest");
        if (permissionsFound) Log.i(TAG, "Permissions" + okfin + "required permissions are listed in manifest");
        else Log.e(TAG, "Permissions" + failfin + "Missing permission in manifest");
        //launch adid test
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread, so this result is logged after validate may already
                // have returned.
                boolean adsIdFound = Utils.isIdValid(Utils.getAdsId(context));
                if (adsIdFound) Log.i(TAG, "Dependencies" + okfin + "Google ads library found");
                else Log.e(TAG, "Dependencies" + failfin + "missing Google ads library!");
            }
        }).start();
        //send integration check event
        Log.i(TAG, "Overall integration test: test started");
        // Sent explicitly to ACAppReceiver, with the SDK version in the "ver" extra.
        Intent it = new Intent("net.dalmebex.sdk.test.integration");
        context.sendBroadcast(it.setClass(context, ACAppReceiver.class)
                .putExtra("ver", getVersion()));
        // true only means the checks ran, not that they passed.
        return true;
    }

    public static String getVersion() {
        return "0.5";
    }
    //endregion

    /**
     * Returns the tracking state saved in prefs; true if context is null.
     */
    public static boolean isTrackEnabled(Context context) {
        if (context == null) {
            Log.e(TAG, "unable to read tracking state without provided app context", new IllegalArgumentException("context == null. Please provide application context!"));
            return true;
        } else return Utils.getPrefsTrack(context);
    }

    /**
     * Returns clientid for given context, taken from manifest or prefs; null if missing or conflicting.
     */
    static String getClientId(Context context) {
        String manifest_id = Utils.extractManifestMeta(context);
        //read prefs id name, verify or extract from manifest
        String prefs_id = Utils.getPrefsId(context);
        String id = null;
        // Neither id valid gives null, and both valid but different gives null. Otherwise the
        // manifest wins. For example, prefs "abc" and manifest "ABC" return "ABC".
        if (!Utils.isIdValid(prefs_id) && !Utils.isIdValid(manifest_id)) {
            Log.e(TAG, "No ACAppID found! You must provide it in manifest or by calling ACApp.init(your_id)");
        } else if (Utils.isIdValid(prefs_id) && Utils.isIdValid(manifest_id) && !prefs_id.equalsIgnoreCase(manifest_id)) {
            Log.e(TAG, "ACAppID found both in manifest and in code, " +
                    "but they are not identical. Registration only in manifest is recommended");
        } else if (Utils.isIdValid(manifest_id)) id = manifest_id;
        else if (Utils.isIdValid(prefs_id)) id = prefs_id;
        return id;
    }
}
