package com.syrivo.video.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * Shared by the tests: one config-server stand-in on loopback for the whole run, at the api.baseUrl
 * that the pom sets (ApiConfig reads it once; a test that stops it puts a new one on the same port
 * here), and a wait for the work that other threads hand back to the main thread.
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

    /** Runs the main looper until the activity starts another one, or fails after 10 s. */
    public static Intent waitForNextActivity(Activity activity) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            sleep(20);
        }
        throw new AssertionError("no activity started by " + activity);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
