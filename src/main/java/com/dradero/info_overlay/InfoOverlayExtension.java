package com.dradero.info_overlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tinylab.info_overlay.R;
import com.dradero.tlpgame_extended_application.IApplicationExtension;
import com.dradero.tlplib.logging.Log;

@SuppressWarnings("unused")
public class InfoOverlayExtension implements IApplicationExtension {
    private static final String TAG = "TLP InfoOverlay";

    @SuppressLint("StaticFieldLeak")
    private static InfoOverlayExtension instance;
    private Activity currentActivity;
    private PopupWindow popupWindow;
    /**
     * Records the last call, showInfo or hideInfo, so that a later resume can show the popup
     * again.
     */
    private boolean shouldShow;
    private Activity unityActivity;
    private TextView[] textViews;

    /**
     * Replaces any earlier instance. getInstance returns null until this has run.
     */
    public static InfoOverlayExtension createInstance() {
        instance = new InfoOverlayExtension();
        return instance;
    }

    public static InfoOverlayExtension getInstance() { return instance; }

    @Override public void onCreatePreSuper(Application app) {}

    @SuppressLint("NewApi")
    @Override public void onCreatePostSuper(Application app) {
        // Any failure here leaves popupWindow null, and tryShow and tryHide then do nothing.
        try {
            app.registerActivityLifecycleCallbacks(new LifecycleCallback());

            LayoutInflater inflater = LayoutInflater.from(app);
            View view = inflater.inflate(R.layout.info_overlay, null);
            view.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN));
            // showInfo writes the same text into all four views.
            this.textViews = new TextView[] {
                view.findViewById(R.id.text1),
                view.findViewById(R.id.text2),
                view.findViewById(R.id.text3),
                view.findViewById(R.id.text4)
            };

            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Not focusable or touchable, so input goes to the activity beneath.
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(false);
            popupWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_TOAST);
        } catch (final Exception e) {
            Log.log(android.util.Log.ERROR, TAG, "Exception when trying to setup info overlay:" + e.getMessage());
        }
    }

    public void init(Activity unityActivity) { this.unityActivity = unityActivity; }

    public void showInfo(final String text) {
        if (this.unityActivity == null) {
            Log.log(android.util.Log.ERROR, TAG, "Activity is null, init() might not have been called.");
            return;
        }
        this.unityActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                shouldShow = true;
                for (TextView v : textViews) v.setText(text);
                tryShow();
            }
        });
    }

    public void hideInfo() {
        if (this.unityActivity == null) return;
        this.unityActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                shouldShow = false;
                tryHide();
            }
        });
    }

    private void tryHide() {
        if (popupWindow == null || !popupWindow.isShowing()) return;
        popupWindow.dismiss();
    }

    private void tryShow() {
        // Shows only when the popup was built, an activity is resumed, and showInfo was called
        // after the last hideInfo.
        if (popupWindow == null || currentActivity == null || !shouldShow) return;

        final View parentView = currentActivity.getWindow().getDecorView();
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses the popup but keeps shouldShow as it is.
     */
    @Override public void onTerminate(Application app) { tryHide(); }

    private final class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared on pause so the popup never stays over a paused activity. The next resume
            // shows it again if shouldShow is still set.
            currentActivity = null;
            tryHide();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            tryShow();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}
    }
}
