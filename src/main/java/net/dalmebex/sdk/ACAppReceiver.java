/*
 * Each time a broadcast arrives, logs one info line under the tag ACAppReceiver, the class's
 * simple name, with the intent's "ver" string extra appended.
 */
package net.dalmebex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the integration check broadcast that ACApp.validate sends, and logs that it came.
 */
public class ACAppReceiver extends BroadcastReceiver {
    private static final String TAG = ACAppReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing ver extra is joined in as the text null.
        Log.i(TAG, "Overall integration test: OK, broadcast received, SDK version " + intent.getStringExtra("ver"));
    }
}
