/*
 * Tests SentryAndroidBridge against a real sentry-java client whose connection appends each event
 * to a static list instead of sending it. The class-wide setup installs that client once. Before
 * each test the list is emptied and the Sentry context is cleared. reportOnly sends one fixed
 * report and returns the single captured event, which the tests inspect for context, fields, stack
 * frames and null handling.
 */
package com.dradero.sentry_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.sentry.DefaultSentryClientFactory;
import io.sentry.Sentry;
import io.sentry.connection.Connection;
import io.sentry.connection.EventSendCallback;
import io.sentry.dsn.Dsn;
import io.sentry.event.Event;
import io.sentry.event.interfaces.SentryStackTraceElement;
import io.sentry.event.interfaces.StackTraceInterface;
import io.sentry.event.interfaces.UserInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SentryAndroidBridgeTest {
    private static final List<Event> sent = new ArrayList<>();

    /** The real client from sentry-java's factory, with a connection that keeps what it is sent. */
    @BeforeClass
    public static void keepSentEvents() {
        Sentry.init("out://localhost", new DefaultSentryClientFactory() {
            // Overriding createConnection sends every event the client emits into sent.
            @Override protected Connection createConnection(Dsn dsn) {
                return new Connection() {
                    @Override public void send(Event event) { sent.add(event); }
                    @Override public void addEventSendCallback(EventSendCallback callback) {}
                    @Override public void close() {}
                };
            }
        });
    }

    @Before
    public void clear() {
        sent.clear();
        // Drops the tags, extras and user that contextTagsExtrasAndUserAreOnLaterEvents sets, so
        // each test sees only its own report's data.
        Sentry.clearContext();
    }

    /**
     * The message boom, level ERROR, tag map=desert and extra shots=12 stay fixed, and only
     * frames, culprit and fingerprint vary. Checking the size right after report needs the event
     * to have reached send before report returns.
     */
    private static Event reportOnly(SentryStackTraceElement[] frames, String culprit, String[] fingerprint) {
        SentryAndroidBridge.report(frames, "boom", Event.Level.ERROR, culprit, Map.of("map", "desert"),
            Map.<String, Object>of("shots", 12), fingerprint);
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    public void contextTagsExtrasAndUserAreOnLaterEvents() {
        SentryAndroidBridge.setStaticTags(Map.of("abi", "arm"));
        SentryAndroidBridge.setStaticExtras(Map.<String, Object>of("session", 7));
        SentryAndroidBridge.setUser("u1", "tanker", "127.0.0.1", "t@example.com", Map.<String, Object>of("rank", 3));
        Event event = reportOnly(null, null, null);
        assertEquals("arm", event.getTags().get("abi"));
        // Compares against a boxed Integer 7, so it holds only while the stored extra is still an
        // Integer.
        assertEquals(7, event.getExtra().get("session"));
        UserInterface user = (UserInterface) event.getSentryInterfaces().get(UserInterface.USER_INTERFACE);
        assertEquals(Arrays.asList("u1", "tanker", "127.0.0.1", "t@example.com", 3),
            Arrays.asList(user.getId(), user.getUsername(), user.getIpAddress(), user.getEmail(), user.getData().get("rank")));
    }

    @Test
    public void reportSendsOneEventWithAllItsParts() {
        SentryStackTraceElement[] frames = SentryAndroidBridge.getSentryStackTraceElems(
            new String[] {"Game.Tank", "Game.Shell"}, new String[] {"Tank.cs", "Shell.cs"}, new int[] {10, 42});
        Event event = reportOnly(frames, "Game.Tank", new String[] {"tank", "fire"});
        assertEquals("boom", event.getMessage());
        assertEquals(Event.Level.ERROR, event.getLevel());
        assertEquals("desert", event.getTags().get("map"));
        assertEquals(12, event.getExtra().get("shots"));
        assertEquals("Game.Tank", event.getCulprit());
        assertEquals(Arrays.asList("tank", "fire"), event.getFingerprint());
        SentryStackTraceElement[] got = ((StackTraceInterface) event.getSentryInterfaces()
            .get(StackTraceInterface.STACKTRACE_INTERFACE)).getStackTrace();
        assertEquals(2, got.length);
        assertEquals(Arrays.asList("Game.Tank", "Tank.cs", 10, "Game.Shell", "Shell.cs", 42),
            Arrays.asList(got[0].getModule(), got[0].getFileName(), got[0].getLineno(),
                got[1].getModule(), got[1].getFileName(), got[1].getLineno()));
    }

    @Test
    public void reportLeavesOutNullStackTraceCulpritAndFingerprint() {
        Event event = reportOnly(null, null, null);
        // Null inputs leave those parts out: there is no stack trace interface, and culprit and
        // fingerprint are null rather than empty.
        assertNull(event.getSentryInterfaces().get(StackTraceInterface.STACKTRACE_INTERFACE));
        assertNull(event.getCulprit());
        assertNull(event.getFingerprint());
    }

    @Test(expected = IllegalArgumentException.class)
    public void stackFramesOfUnequalLengthsThrow() {
        // The lengths are 2, 1 and 2; one array shorter than the others is enough to throw.
        SentryAndroidBridge.getSentryStackTraceElems(new String[] {"a", "b"}, new String[] {"a.cs"}, new int[] {1, 2});
    }
}
