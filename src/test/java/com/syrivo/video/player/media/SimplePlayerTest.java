/*
 * Launches SimplePlayer the way the app does, through the companion's playVideo from a plain
 * caller activity, then builds the screen from the intent that call started. ShadowMediaPlayer is
 * given media info for the path so playback can begin. The tests cover the title, the reported
 * duration, leaving full screen on back, and an empty path.
 */
package com.syrivo.video.player.media;

import static com.syrivo.video.player.TestSupport.shown;
import static com.syrivo.video.player.TestSupport.waitFor;
import static com.syrivo.video.player.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.SimplePlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** SimplePlayer.playVideo(context, title, path) plays the file through MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {
    /**
     * JUnit creates a new test instance per method, so each test gets its own caller and its own
     * started intents.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private SimplePlayer play(String title, String path) {
        // playVideo only starts the intent; the screen is built from it next.
        SimplePlayer.Companion.playVideo(caller, title, path);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
    }

    @Test
    public void playsAndLeavesFullScreenOnBackBeforeClosing() {
        // Registers a 65000 ms duration for the path, which getDuration then reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Movies/a.mp4"), new ShadowMediaPlayer.MediaInfo(65000, 0));
        SimplePlayer player = play("a.mp4", "/sdcard/Movies/a.mp4");
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        // Playback starts asynchronously, so the test waits for it.
        waitFor(video::isPlaying);
        assertEquals(65000, video.getDuration());
        assertEquals("a.mp4", ((QMUITopBarLayout) player.findViewById(R.id.topBar)).getTopBar().getTitleView().getText().toString());

        // The player's own full-screen control, found by its label.
        withText(shown(video), "全屏").performClick();
        assertTrue(video.isFullScreen());
        // The first back only leaves full screen; the screen stays open.
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
        // The second back closes the screen.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void anEmptyPathClosesTheScreen() {
        // An empty path finishes the screen during setup.
        assertTrue(play("none", "").isFinishing());
    }
}
