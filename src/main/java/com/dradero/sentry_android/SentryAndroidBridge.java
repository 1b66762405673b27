package com.dradero.sentry_android;

import com.dradero.tlplib.util.StringUtil;

import io.sentry.Sentry;
import io.sentry.context.Context;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.UserBuilder;
import io.sentry.event.interfaces.SentryStackTraceElement;
import io.sentry.event.interfaces.StackTraceInterface;

import java.util.Map;

/**
 * Static entry points that pass tags, extras, the user and events to the Sentry client and its
 * shared context.
 */
public class SentryAndroidBridge {
    /**
     * The stored value is not used as it is. Read it through getDSN.
     */
    static final String DSN = "gssor9..2`a`b2a2d03e36cc87deedc2bae`75`294`bda501b00b3/41a2e676b0b400`a`b?rdmsqx-hn.1/6263";

    public static String getDSN() { return StringUtil.shiftCharValues(DSN, 1); }

    /**
     * A null map throws a NullPointerException. Tags set here stay on the shared context for later
     * events.
     */
    public static void setStaticTags(Map<String, String> tags) {
        Context ctx = Sentry.getContext();
        for (final Map.Entry<String, String> e : tags.entrySet()) ctx.addTag(e.getKey(), e.getValue());
    }

    public static void setStaticExtras(Map<String, Object> extras) {
        Context ctx = Sentry.getContext();
        for (final Map.Entry<String, Object> e : extras.entrySet())
            ctx.addExtra(e.getKey(), e.getValue());
    }

    public static void setUser(String id, String username, String ipAddress, String email,
                               Map<String, Object> data) {
        Context ctx = Sentry.getContext();
        ctx.setUser(new UserBuilder().setId(id).setUsername(username).setIpAddress(ipAddress)
            .setEmail(email).setData(data).build());
    }

    /**
     * tags and extras must not be null. stackTrace, culprit and fingerprint may be null and are
     * then left out of the event.
     */
    public static void report(SentryStackTraceElement[] stackTrace, String msg, Event.Level level,
                              String culprit, Map<String, String> tags, Map<String, Object> extras,
                              String[] fingerprint) {
        EventBuilder builder = new EventBuilder().withMessage(msg).withLevel(level);
        for (final Map.Entry<String, String> e : tags.entrySet()) builder.withTag(e.getKey(), e.getValue());
        for (final Map.Entry<String, Object> e : extras.entrySet()) builder.withExtra(e.getKey(), e.getValue());
        if (stackTrace != null) builder.withSentryInterface(new StackTraceInterface(stackTrace));
        if (culprit != null) builder.withCulprit(culprit);
        if (fingerprint != null) builder.withFingerprint(fingerprint);
        Sentry.capture(builder);
    }

    /**
     * The three arrays run in parallel: index i of each describes one frame. The other frame
     * fields are left null.
     */
    public static SentryStackTraceElement[] getSentryStackTraceElems(
        String[] classes, String[] filenames, int[] lineNumbers) {
            // Unequal lengths throw before any element is built.
            if (
                classes.length != filenames.length || classes.length != lineNumbers.length
            ) throw new IllegalArgumentException(
                "classes length (" + classes.length + ") != " +
                "filenames.length (" + filenames.length + ") != " +
                "lineNumbers.length (" + lineNumbers.length + ")"
                );

            SentryStackTraceElement[] elems = new SentryStackTraceElement[classes.length];
            for (int i = 0; i < classes.length; i++)
                elems[i] = new SentryStackTraceElement(
                classes[i], null, filenames[i], lineNumbers[i], null, null, null
                );
            return elems;
            }
}
