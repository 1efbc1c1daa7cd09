/*
 * Runs LauncherActivity against the shared ConfigServer in TestSupport, editing the server's JSON
 * answer per test and then checking the static AdConfig fields, UMConfigure.isInit and the record
 * number on the splash after it has moved on to MainActivity. AdConfig and UMConfigure are
 * process-wide static state, so setUp resets them before each test. The server's data is copied in
 * setUp and put back in restore so edits do not carry into other test classes. resetAdConfig is
 * also used by SettingFragmentTest.
 */
package com.syrivo.video.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.syrivo.video.player.MainActivity;
import com.syrivo.video.player.R;
import com.syrivo.video.player.TestSupport;
import com.syrivo.video.player.activity.LauncherActivity;
import com.syrivo.video.player.ad.AdConfig;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import configserver.ConfigServer;

/** The splash screen applies the config server's answer and goes on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * A deep copy taken before the test edits the server's data.
     */
    private JsonObject saved;
    private LauncherActivity splash;

    /** The values AdConfig holds when the app starts. */
    static void resetAdConfig() {
        AdConfig.setAdAppId("");
        AdConfig.setSplashCodeId("");
        AdConfig.setVideoCodeId("");
        AdConfig.setBannerCodeId("");
        AdConfig.setFeedCodeId("");
        AdConfig.setBannerCodeId_600x150("");
        AdConfig.adDisable = false;
        AdConfig.isShowSplashAd = true;
        AdConfig.isShowVideoAd = true;
        AdConfig.UmengId = "";
        AdConfig.AppRecordNumber = "";
    }

    @Before
    public void setUp() {
        resetAdConfig();
        // Cleared so each test can see whether the splash initialised Umeng.
        UMConfigure.isInit = false;
        saved = TestSupport.SERVER.data.deepCopy();
    }

    @After
    public void restore() {
        // Re-adds each saved top-level key; restoring "apps" also undoes the nested edits made
        // through app(). A top-level key that a test adds and that was not saved stays.
        for (String key : saved.keySet()) TestSupport.SERVER.data.add(key, saved.get(key));
    }

    private static JsonObject app() {
        // The answer's entry for this package; tests change its properties in place.
        return TestSupport.SERVER.data.getAsJsonObject("apps").getAsJsonObject("com.eqkei.nikiq.yg.vivo");
    }

    private void runSplash() {
        splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Waits for the splash to start its next activity, which must be MainActivity in every
        // case here.
        assertEquals(MainActivity.class.getName(), TestSupport.waitForNextActivity(splash).getComponent().getClassName());
    }

    private String recordNumber() {
        return ((TextView) splash.findViewById(R.id.tvRecordNumber)).getText().toString();
    }

    @Test
    public void adsOnAppliesTheAnswerSetsUpUmengAndOpensMain() {
        // With these flags the test expects video ads off and vacation set to 1.
        app().addProperty("isShowVideoAd", 1);
        app().addProperty("vacation", 1);
        runSplash();
        // Values the config server returns for this package.
        assertEquals("5391001", AdConfig.getAdAppId());
        assertEquals("887910001", AdConfig.getSplashCodeId());
        assertEquals("950210004", AdConfig.getFeedCodeId());
        assertFalse(AdConfig.adDisable); // the ad SDK's init succeeded, then its splash load failed
        assertTrue(AdConfig.isShowSplashAd);
        // isShowVideoAd 1 in the answer leaves the flag false.
        assertFalse(AdConfig.isShowVideoAd);
        assertEquals(1, AdConfig.vacation);
        assertEquals("64a1f2c3d4e5f60718293a4b", AdConfig.UmengId);
        // The record number from the answer is shown on the splash.
        assertEquals("粤ICP备00000000号-1A", recordNumber());
        assertTrue(UMConfigure.isInit);
    }

    @Test
    public void closeAdChannelVersionAndUnknownPackageTurnAdsOff() {
        // closeAd 1 turns ads off, yet the app id and Umeng id are still applied and Umeng is not
        // initialised.
        app().addProperty("closeAd", 1);
        runSplash();
        assertTrue(AdConfig.adDisable);
        assertEquals("5391001", AdConfig.getAdAppId());
        assertEquals("64a1f2c3d4e5f60718293a4b", AdConfig.UmengId);
        assertFalse(UMConfigure.isInit);

        // The statics are reset between runs within one test, as setUp does between tests.
        resetAdConfig();
        app().addProperty("closeAd", 0);
        // A vivo version of 5.1, the version the About page shows, turns ads off; the test expects
        // UmengId to stay empty although umengId is set.
        app().addProperty("vivo", "5.1");
        app().addProperty("umengId", "12345");
        runSplash();
        assertTrue(AdConfig.adDisable);
        assertEquals("887910001", AdConfig.getSplashCodeId());
        assertEquals("", AdConfig.UmengId);

        resetAdConfig();
        // An empty apps map leaves the package without an entry.
        TestSupport.SERVER.data.add("apps", new JsonObject());
        runSplash();
        assertTrue(AdConfig.adDisable);
        assertEquals("", AdConfig.getAdAppId());
        // Nothing from the answer is applied: no app id, no record number, no Umeng.
        assertEquals("", recordNumber());
        assertFalse(UMConfigure.isInit);
    }

    @Test
    public void failingServerIsAskedThreeTimesThenMainOpens() throws Exception {
        int port = TestSupport.SERVER.getPort();
        // Frees the port so the failing server can take it and receive the splash's requests.
        TestSupport.SERVER.stop();
        AtomicInteger asked = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        failing.createContext("/", exchange -> {
            asked.incrementAndGet();
            // Status 500 with length -1, which HttpServer takes as no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            runSplash();
        } finally {
            failing.stop(0);
            // Starts a new config server on the same port and stores it in TestSupport.SERVER for
            // later tests, even when the splash assertion failed.
            TestSupport.SERVER = ConfigServer.start(port);
        }
        // The splash asked three times, then opened MainActivity with nothing applied and ads off.
        assertEquals(3, asked.get());
        assertEquals("", AdConfig.getAdAppId());
        assertTrue(AdConfig.adDisable);
    }
}
