/*
 * Runs three stages in one test and prints their results to standard output. First the overlay is
 * shown and hidden. Its four TextViews are found once after showInfo and kept, so both prints read
 * the same views. Next, Sentry context is set and one warning is reported. Last, ACApp is set up
 * and validated, and the main looper is idled to deliver the broadcast.
 */
package com.dradero.minitanks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradero.info_overlay.InfoOverlayExtension;
import com.dradero.sentry_android.SentryAndroidBridge;
import com.tinylab.info_overlay.R;

import io.sentry.event.Event;

import java.util.Map;

import net.dalmebex.sdk.ACApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Plays the Unity game's part, which is not rebuilt here: under Robolectric, which creates the
 * app's Application from the manifest, it makes the calls that the game makes and prints what
 * they do. Its name keeps it out of the plain test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /** Prints the four views' text and whether a window on screen holds them. */
    private static void printOverlay(String after, ShadowWindowManagerImpl wm, TextView[] views) {
        StringBuilder texts = new StringBuilder();
        for (TextView v : views) texts.append(" [").append(v.getText()).append(']');
        // shown compares by identity: a window counts only if its text1 is the very instance held
        // in views[0], so the texts still print while the overlay is hidden.
        boolean shown = wm.getViews().stream().anyMatch(v -> v.findViewById(R.id.text1) == views[0]);
        System.out.println("Overlay after " + after + ": shown=" + shown + ", texts" + texts);
    }

    @Test
    public void play() throws InterruptedException {
        // Echoes every android.util.Log call that Robolectric captures to standard output, which
        // is how the ACApp and receiver lines appear.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Activity unityActivity = Robolectric.buildActivity(Activity.class).setup().get();

        InfoOverlayExtension overlay = InfoOverlayExtension.getInstance();
        overlay.init(unityActivity);
        overlay.showInfo("MiniTanks 3.16, build 13002");
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        TextView[] views = null;
        // showInfo must have added the overlay window by now, or views stays null for the prints
        // below. If several windows held text1, the last one would be kept.
        for (View v : wm.getViews()) if (v.findViewById(R.id.text1) != null) views = new TextView[] {
            v.findViewById(R.id.text1), v.findViewById(R.id.text2), v.findViewById(R.id.text3), v.findViewById(R.id.text4)};
        printOverlay("showInfo", wm, views);
        overlay.hideInfo();
        printOverlay("hideInfo", wm, views);

        SentryAndroidBridge.setStaticTags(Map.of("abi", "arm"));
        SentryAndroidBridge.setStaticExtras(Map.<String, Object>of("session", 7));
        // Map.of takes no null values, so the null third argument, the ip address, is passed
        // directly instead.
        SentryAndroidBridge.setUser("player-1", "tanker", null, "tanker@example.com", Map.<String, Object>of("rank", 3));
        SentryAndroidBridge.report(
            SentryAndroidBridge.getSentryStackTraceElems(new String[] {"Game.Tank", "Game.Shell"},
                new String[] {"Tank.cs", "Shell.cs"}, new int[] {10, 42}),
            "Shell hit nothing", Event.Level.WARNING, "Game.Tank", Map.of("map", "desert"),
            Map.<String, Object>of("shots", 12), new String[] {"shell", "miss"});
        System.out.println();

        ACApp.init(app, "minitanks-example", true);
        System.out.println("ACApp.isTrackEnabled: " + ACApp.isTrackEnabled(app));
        ACApp.validate(app);
        // Waits for validate's ads check thread, then delivers the integration broadcast.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("ACApp").stream()
            .noneMatch(item -> item.msg.startsWith("Dependencies")); i++) Thread.sleep(50);
        // The loop above waits at most 100 times 50 ms, about five seconds. Idling then runs the
        // main looper's queued work, which delivers the broadcast so that ACAppReceiver logs its
        // line.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
