/*
 * Checks the info overlay under Robolectric, which builds the manifest's Application, so
 * ExtendedApplication has already run the extension's onCreate hooks before each test. Each test
 * takes the shared InfoOverlayExtension instance and an Activity that is already resumed.
 * Visibility is judged only by whether the window manager holds a view containing text1.
 */
package com.dradero.info_overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradero.tlpgame_extended_application.ExtendedApplication;
import com.tinylab.info_overlay.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class InfoOverlayExtensionTest {
    /**
     * These are the four text views the popup layout must hold. The tests check every one, because
     * showInfo writes the same text to all four.
     */
    private static final int[] TEXT_IDS = {R.id.text1, R.id.text2, R.id.text3, R.id.text4};
    private Application app;
    private ActivityController<Activity> controller;
    private InfoOverlayExtension overlay;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        overlay = InfoOverlayExtension.getInstance();
        // setup drives the activity through create, start and resume and makes it visible, which
        // is the state the tests call init in.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    /** The overlay's view among the windows on screen, or null when it is not shown. */
    private View shownOverlay() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) if (v.findViewById(R.id.text1) != null) return v;
        return null;
    }

    @Test
    public void appStartCreatesOverlayWithPopupFromLayout() throws Exception {
        assertTrue(app instanceof ExtendedApplication);
        assertNotNull(overlay);
        // popupWindow is private, so it is read by reflection, and renaming the field breaks this
        // test. No init runs here, so the popup and its content must already exist after app
        // startup alone.
        Field popup = InfoOverlayExtension.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        View content = ((PopupWindow) popup.get(overlay)).getContentView();
        for (int id : TEXT_IDS) assertNotNull(content.findViewById(id));
    }

    @Test
    public void showInfoPutsTextInAllViewsAndShowsPopup() {
        overlay.init(controller.get());
        overlay.showInfo("Level 3");
        View shown = shownOverlay();
        assertNotNull(shown);
        for (int id : TEXT_IDS)
            assertEquals("Level 3", ((TextView) shown.findViewById(id)).getText().toString());
    }

    @Test
    public void showInfoBeforeInitLogsErrorAndShowsNothing() {
        overlay.showInfo("x");
        assertNull(shownOverlay());
        // get(0) is the first log entry under that tag and must be at ERROR level. If there is no
        // entry, get throws and the test fails.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("TLP InfoOverlay").get(0).type);
    }

    @Test
    public void hideInfoAndTerminateDismiss() {
        overlay.init(controller.get());
        overlay.showInfo("x");
        // After hideInfo, a pause and resume must leave the overlay hidden, unlike
        // pauseDismissesAndResumeShowsAgain, where showInfo was the last call.
        overlay.hideInfo();
        assertNull(shownOverlay());
        controller.pause().resume();
        assertNull(shownOverlay());

        overlay.showInfo("y");
        // Goes through ExtendedApplication.onTerminate into the extension, which must dismiss the
        // shown overlay.
        app.onTerminate();
        assertNull(shownOverlay());
    }

    @Test
    public void pauseDismissesAndResumeShowsAgain() {
        overlay.init(controller.get());
        overlay.showInfo("x");
        controller.pause();
        assertNull(shownOverlay());
        // Resume shows the overlay again because showInfo was the last call before the pause.
        controller.resume();
        assertNotNull(shownOverlay());
    }
}
