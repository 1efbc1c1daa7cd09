/*
 * Starts the image and video cast screens with a list of files and checks the calls they make,
 * read from the play log that ScreeningManager keeps as a shared list. The log is cleared before
 * each test. start() passes the files as MODEL_LIST together with the AUTO_PLAY flag. play()
 * formats the entry expected for the device that Casting.connect leaves connected.
 */
package com.syrivo.video.player.casting;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quexin.pickmedialib.model.MediaModel;
import com.syrivo.video.player.App;
import com.syrivo.video.player.R;
import com.syrivo.video.player.TestSupport;
import com.syrivo.video.player.activity.ImageTPActivity;
import com.syrivo.video.player.activity.TPActivity;
import com.syrivo.video.player.activity.VideoTPActivity;
import com.toupin.lib.screening.ScreeningManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** TPActivity casts what it is given (audio: AudioTPActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class TPActivityTest {
    private final List<String> log = ScreeningManager.getPlayLog();

    @Before
    public void clearLog() {
        log.clear();
    }

    private TPActivity start(Class<? extends TPActivity> screen, ArrayList<MediaModel> list, int autoPlay) {
        Intent intent = new Intent(App.getContext(), screen).putExtra("MODEL_LIST", list);
        return Robolectric.buildActivity(screen, intent.putExtra("AUTO_PLAY", autoPlay)).setup().get();
    }

    private static String play(String kind, File file) {
        return "play " + kind + " 客厅的电视 " + file.getPath();
    }

    /**
     * With AUTO_PLAY 1 the first image plays at once, and after ten seconds of idling the rest
     * follow and stop at "3/3". From c, next does nothing, so next, previous, previous, next logs
     * b, a, b.
     */
    @Test
    public void imagesAutoPlayStepsToTheLastAndPreviousNextMove() throws Exception {
        Casting.connect();
        File a = Casting.file("a.jpg"), b = Casting.file("b.jpg"), c = Casting.file("c.jpg");
        TPActivity screen = start(ImageTPActivity.class, Casting.models(a, b, c), 1);
        assertEquals(List.of(play("image", a)), log);
        Casting.idleFor(10_000);
        assertEquals(List.of(play("image", a), play("image", b), play("image", c)), log);
        assertEquals("3/3", ((TextView) screen.findViewById(R.id.tv_index)).getText().toString());

        log.clear();
        for (int button : new int[]{R.id.tv_next, R.id.tv_previous, R.id.tv_previous, R.id.tv_next}) {
            screen.findViewById(button).performClick();
        }
        assertEquals(List.of(play("image", b), play("image", a), play("image", b)), log);
    }

    /**
     * AUTO_PLAY is 0, yet the single video is cast on start, and next is hidden for one file. The
     * first tap pauses and relabels the button "播放", the second resumes, and stop ends the
     * activity.
     */
    @Test
    public void videoCastsAndPausesResumesAndStops() throws Exception {
        Casting.connect();
        File first = Casting.file("first.mp4");
        TPActivity screen = start(VideoTPActivity.class, Casting.models(first), 0);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_next).getVisibility());
        TextView play = screen.findViewById(R.id.tv_play);
        play.performClick();
        assertEquals("播放", play.getText().toString());
        play.performClick();
        screen.findViewById(R.id.tv_stop).performClick();
        assertEquals(List.of(play("video", first), "pause 客厅的电视", "resume 客厅的电视", "stop 客厅的电视"), log);
        assertTrue(screen.isFinishing());
    }

    /**
     * The file is deleted after connecting, so the screen reports its name in a toast and logs no
     * play call.
     */
    @Test
    public void aFileThatIsGoneIsReportedAndNotCast() throws Exception {
        File image = Casting.file("a.jpg");
        Casting.connect();
        image.delete();
        start(ImageTPActivity.class, Casting.models(image), 0);
        assertEquals("投屏失败：a.jpg", TestSupport.toast());
        assertTrue(log.isEmpty());
    }
}
