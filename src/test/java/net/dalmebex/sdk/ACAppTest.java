/*
 * Exercises ACApp under Robolectric through its public calls. Results are read back from its saved
 * prefs, the manifest meta-data and the captured logs. setManifestId edits this package's
 * application meta-data in the shadow package manager, which is where Utils.extractManifestMeta
 * reads the id.
 */
package net.dalmebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ACAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Passes only when call throws IllegalArgumentException. The AssertionError from fail is not
     * caught, and any other exception escapes and fails the test.
     */
    private static void assertThrows(Runnable call) {
        try {
            call.run();
            fail("no IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
        }
    }

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    private void setManifestId(String id) {
        Bundle meta = new Bundle();
        meta.putString("ACAppID", id);
        // Replaces the whole meta-data bundle. setManifestId(null) stores an ACAppID entry whose
        // value is null, so the manifest lookup returns null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    @Test
    public void initSavesIdAndInvalidInputChangesNothing() {
        ACApp.init(app, "tanks-1");
        assertEquals("tanks-1", ACApp.getClientId(app));
        // An empty id, a null id and a null context each throw, and none of them replaces the
        // saved tanks-1.
        assertThrows(() -> ACApp.init(app, "", false));
        assertThrows(() -> ACApp.init(app, null));
        assertThrows(() -> ACApp.init(null, "tanks-2"));
        assertEquals("tanks-1", ACApp.getClientId(app));
        assertTrue(ACApp.isTrackEnabled(app));
    }

    @Test
    public void trackingFlagIsSavedAndReadBack() {
        ACApp.init(app, "tanks-1", false);
        assertFalse(ACApp.isTrackEnabled(app));
        ACApp.setTrackEnabled(app, true);
        assertTrue(ACApp.isTrackEnabled(app));
        ACApp.setTrackEnabled(app, false);
        assertFalse(ACApp.isTrackEnabled(app));
        // A null context reports tracking as on.
        assertTrue(ACApp.isTrackEnabled(null));
    }

    @Test
    public void clientIdComesFromManifestOrPrefs() {
        assertNull(ACApp.getClientId(app));
        setManifestId("TANKS");
        assertEquals("TANKS", ACApp.getClientId(app));
        ACApp.init(app, "tanks");
        // The expected values trace the rule. With both ids set, the manifest id wins when the
        // saved one matches it ignoring case (tanks against TANKS), and a mismatch such as other
        // gives null. Once the manifest id is gone, the saved id is returned.
        assertEquals("TANKS", ACApp.getClientId(app));
        ACApp.init(app, "other");
        assertNull(ACApp.getClientId(app));
        setManifestId(null);
        assertEquals("other", ACApp.getClientId(app));
    }

    @Test
    public void validateChecksThisAppAndSendsTheBroadcast() throws Exception {
        assertFalse(ACApp.validate(null));
        ACApp.init(app, "tanks-1");
        assertTrue(ACApp.validate(app));
        List<String> lines = logs("ACApp");
        assertTrue(lines.contains("Token: OK, token exists"));
        assertTrue(lines.contains("Receiver: OK, required receiver is registered in manifest"));
        // A failed service check is only logged; validate still returned true above.
        assertTrue(lines.contains("Service: Failed. Not registered in manifest"));
        assertTrue(lines.contains("Permissions: OK, required permissions are listed in manifest"));
        // The dependencies line is written later, off the test thread, so this polls up to 100
        // times at 50 ms each.
        for (int i = 0; i < 100 && !logs("ACApp").contains("Dependencies: Failed. missing Google ads library!"); i++)
            Thread.sleep(50);
        assertTrue(logs("ACApp").contains("Dependencies: Failed. missing Google ads library!"));

        // Idling the main looper delivers the broadcast validate sent. The receiver then logs one
        // line carrying SDK version 0.5 from the ver extra.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs("ACAppReceiver").size());
        assertTrue(logs("ACAppReceiver").get(0).contains("SDK version 0.5"));
    }
}
