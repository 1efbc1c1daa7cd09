package com.syrivo.video.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/**
 * Shared by the tests: one config-server stand-in on loopback for the whole run, at the api.baseUrl
 * that the pom sets (ApiConfig reads it once; a test that stops it puts a new one on the same port
 * here), the wait for the work that other threads hand back to the main thread, and the looks at
 * toasts and at the texts that views show.
 */
public final class TestSupport {
    public static ConfigServer SERVER;

    static {
        try {
            SERVER = ConfigServer.start(URI.create(System.getProperty("api.baseUrl")).getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private TestSupport() {
    }

    /** Runs the main looper (and its frames) until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    /** Runs the main looper until the activity starts another one, and returns that one's intent. */
    public static Intent waitForNextActivity(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The latest toast's text, which ToastUtils puts in a view of its own; null if none showed. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The view and all views under it. */
    public static List<View> views(View view) {
        return views(view, false);
    }

    /** Those of views(view) that show: VISIBLE, as are all their parents up to view. */
    public static List<View> shown(View view) {
        return views(view, true);
    }

    private static List<View> views(View view, boolean shownOnly) {
        List<View> all = new ArrayList<>();
        if (shownOnly && view.getVisibility() != View.VISIBLE) return all;
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i), shownOnly));
        }
        return all;
    }

    /** The texts of the TextViews among views, each followed by "|". */
    public static String texts(List<View> views) {
        StringBuilder s = new StringBuilder();
        for (View v : views) if (v instanceof TextView) s.append(((TextView) v).getText()).append('|');
        return s.toString();
    }

    /** The first TextView (or button) among views whose text is text, or null. */
    public static View withText(List<View> views, String text) {
        for (View v : views) if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
