/*
 * Opens MainActivity, switches its pager to page 5 and takes that page's fragment view as tab;
 * each test clicks rows there and builds the screen the click starts from the started intent.
 * setUp resets AdConfig and sets a record number for the tab to show. The rule-page test reads
 * page URLs from the shared config server and restores its policy list afterwards. The
 * recommendation test rebuilds the tab to check that the switch state survives a new MainActivity.
 */
package com.syrivo.video.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syrivo.video.player.MainActivity;
import com.syrivo.video.player.R;
import com.syrivo.video.player.TestSupport;
import com.syrivo.video.player.activity.AboutActivity;
import com.syrivo.video.player.activity.FeedbackActivity;
import com.syrivo.video.player.activity.PrivacyActivity;
import com.syrivo.video.player.ad.AdConfig;
import com.syrivo.video.player.ad.TTAdManagerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab ("我的") of MainActivity and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /**
     * Both are set by openTab and replaced when a test opens the tab again.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        LauncherActivityTest.resetAdConfig();
        // The value the tab is expected to show.
        AdConfig.AppRecordNumber = "粤ICP备00000000号-1A";
        openTab();
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(5, false);
        // Runs pending main-thread work so the page's fragment exists before the lookup.
        idle();
        // The tag the pager's fragment adapter gives the fragment at item 5.
        Fragment setting = main.getSupportFragmentManager().findFragmentByTag("f5");
        tab = setting.requireView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row of the tab and builds the screen it starts. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        // The click's start may be posted, so the looper is idled before the intent is read.
        tab.findViewById(row).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the started intent so its extras reach the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aboutShowsTheVersionAndTheRecordNumberShows() {
        assertEquals("粤ICP备00000000号-1A", ((TextView) tab.findViewById(R.id.tvRecordNumber)).getText().toString());
        AboutActivity about = open(R.id.layoutAbout, AboutActivity.class);
        // The about page shows the app version with a V prefix.
        assertEquals("V5.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void feedbackSubmitShowsTheTipClearsAndCloses() {
        FeedbackActivity feedback = open(R.id.feedback, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.etContent);
        content.setText("投屏很好用");
        // Submitting shows a success dialog, empties the field and finishes the screen.
        feedback.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestSupport.withText(TestSupport.views(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "提交成功"));
        assertEquals("", content.getText().toString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void rulePagesLoadTheServerPageElseTheAssetPage() {
        String base = TestSupport.SERVER.getBaseUrl();
        // With the server's policy list in place, each row loads the server's vivo page under the
        // base URL.
        assertEquals(base + "page/agreement_vivo.html", loadedUrl(R.id.policy));
        assertEquals(base + "page/privacy_vivo.html", loadedUrl(R.id.layoutPrivacy));
        JsonElement policies = TestSupport.SERVER.data.get("policies");
        // An empty policy list makes each page fall back to its bundled asset.
        TestSupport.SERVER.data.add("policies", new JsonArray());
        try {
            assertEquals("file:///android_asset/user_agreement.html", loadedUrl(R.id.policy));
            assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(R.id.layoutPrivacy));
        } finally {
            // Puts the list back even when an assertion fails, so other tests get the server
            // pages.
            TestSupport.SERVER.data.add("policies", policies);
        }
    }

    private String loadedUrl(int row) {
        WebView web = open(row, PrivacyActivity.class).findViewById(R.id.webView);
        // The page loads after setup, so the test waits for a URL.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void recommendationSwitchFlipsAndSurvivesARestart() {
        ImageView notice = tab.findViewById(R.id.qib_user_notice);
        // It starts visible and switched on, with the open icon.
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertIcon(R.mipmap.icon_set_notice_open);
        // Switching off shows a toast and TTAdManagerHolder then reports off.
        notice.performClick();
        idle();
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(TTAdManagerHolder.getNoticeState());

        // A new MainActivity reads the stored state, so the closed icon shows.
        openTab();
        assertIcon(R.mipmap.icon_set_notice_close);
        // Switching back on.
        tab.findViewById(R.id.qib_user_notice).performClick();
        idle();
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertIcon(R.mipmap.icon_set_notice_open);
        assertTrue(TTAdManagerHolder.getNoticeState());
    }

    private void assertIcon(int icon) {
        ImageView notice = tab.findViewById(R.id.qib_user_notice);
        // Compares the resource the drawable was created from.
        assertEquals(icon, shadowOf(notice.getDrawable()).getCreatedFromResId());
    }
}
