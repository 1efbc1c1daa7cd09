/*
 * Exercises each video tool screen end to end: a tool is built with an intent naming a real clip
 * that Clips makes with ffmpeg in a temporary folder, the test makes its choice on screen, presses
 * save, and probes the file the tool wrote with ffprobe. Outputs land in the app's video folder,
 * and several tests expect it to hold only their own result, so they rely on it starting empty.
 * The storage grants and MediaRows in setUp let tool screens run without a permission prompt.
 * Robolectric shadows are fed the sizes and durations that the media classes would report for the
 * clip.
 */
package com.syrivo.video.player.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syrivo.video.player.TestSupport.texts;
import static com.syrivo.video.player.TestSupport.views;
import static com.syrivo.video.player.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.syrivo.video.player.App;
import com.syrivo.video.player.MainActivity;
import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.CompressVidActivity;
import com.syrivo.video.player.activity.SimplePlayer;
import com.syrivo.video.player.activity.SpgszhActivity;
import com.syrivo.video.player.activity.function.BeautifyMosaicActivity;
import com.syrivo.video.player.activity.function.CcActivity;
import com.syrivo.video.player.activity.function.CompressActivity;
import com.syrivo.video.player.activity.function.CutActivity;
import com.syrivo.video.player.activity.function.FilterActivity;
import com.syrivo.video.player.activity.function.JoinerActivity;
import com.syrivo.video.player.activity.function.PreviewVideoActivity;
import com.syrivo.video.player.media.MediaRows;
import com.syrivo.video.player.activity.function.VariableSpeedActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The video tools of Tab2Frament, batch compression and mosaic, on real clips. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * A fresh folder per test holds the clip and any non-video file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String clip;
    private String videoDir;

    @Before
    public void setUp() throws Exception {
        // Granted up front so no tool or picker asks for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installs the media provider; no rows are added here.
        MediaRows.install();
        clip = Clips.make(tmp.getRoot(), "my clip.mp4", "160x120"); // a space in the path, as users name videos
        // Where the tools write their results; Clips.outputs lists it.
        videoDir = App.getContext().getVideoPath();
    }

    private static MediaModel model(String path) {
        // Only the path is set on the model.
        MediaModel m = new MediaModel();
        m.setPath(path);
        return m;
    }

    private File notVideo() throws Exception {
        // A file named like a video that holds plain text, so decoding it fails.
        return Files.writeString(tmp.newFile("notes.mp4").toPath(), "not a video").toFile();
    }

    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent withPath(Class<?> screen, String path) {
        // The single-path extra the one-video tools are given.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("videoPath", path);
    }

    @Test
    public void tabButtonsOpenTheirToolsThroughThePicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the pager's fragments are attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("f0");
        // Buttons in the same order as the screens they lead to.
        int[] buttons = {R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.qib7};
        Class<?>[] screens = {CcActivity.class, JoinerActivity.class, CompressActivity.class, SpgszhActivity.class,
                CutActivity.class, VariableSpeedActivity.class, FilterActivity.class};
        for (int i = 0; i < 7; i++) {
            tab.getView().findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each button first opens the picker for a result.
            Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
            MediaPickerParameter p = picker.getParcelableExtra("MediaPickerOptions");
            // The test expects type 2 for every button.
            assertEquals(2, p.getType());
            // How many to pick: 2 for the joiner at index 1, 5 for format conversion at index 3,
            // and 1 for the rest; only the joiner also needs at least 2.
            int n = i == 1 ? 2 : i == 3 ? 5 : 1;
            assertEquals(n, p.getMax());
            assertEquals(i == 1 ? 2 : 1, p.getMin());
            ArrayList<MediaModel> picked = new ArrayList<>();
            // Paths under /v that are never opened; only the intents are checked.
            for (int k = 0; k < n; k++) picked.add(model("/v/" + k + ".mp4"));
            // Delivers the picks with code 4096 under MediaPickerOptions, and the tab then starts
            // the tool.
            shadowOf(main).receiveResult(picker, 4096, new Intent().putExtra("MediaPickerOptions", picked));
            Intent tool = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), tool.getComponent().getClassName());
            // The joiner gets a string list, format conversion the list of picked models, and the
            // others the first path.
            if (i == 1) assertEquals(List.of("/v/0.mp4", "/v/1.mp4"), tool.getStringArrayListExtra("videoPaths"));
            else if (i == 3) assertEquals(5, tool.getParcelableArrayListExtra("paths").size());
            else assertEquals("/v/0.mp4", tool.getStringExtra("videoPath"));
        }
    }

    /** Saves through the top bar and returns the video SimplePlayer is started with. */
    private String save(Activity tool) {
        // The save button in the top bar.
        tool.findViewById(R.id.top_bar_right_image).performClick();
        // Saving runs off the test thread; the tool finishes once it is done.
        waitFor(() -> tool.isFinishing());
        Intent player = shadowOf(tool).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        // The progress dialog has closed by then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The output path the player receives under VIDEO.
        return player.getStringExtra("VIDEO");
    }

    private <T extends Activity> String runTool(Class<T> screen, Consumer<T> choose) {
        T tool = Robolectric.buildActivity(screen, withPath(screen, clip)).setup().get();
        // Runs work the screen posted during setup before the test makes its choice.
        shadowOf(Looper.getMainLooper()).idle();
        choose.accept(tool);
        return save(tool);
    }

    @Test
    public void compressScalesTheVideoDown() throws Exception {
        String out = runTool(CompressActivity.class, a -> {
        });
        // Named in the video folder as an mp4.
        assertTrue(out.startsWith(videoDir) && out.endsWith(".mp4"));
        // 160x120 halved on each side gives 80x60.
        assertEquals("80x60", Clips.probe(out, "stream=width,height"));
    }

    @Test
    public void cropKeepsTheCropWindow() throws Exception {
        // Registers the clip's size in the shadow retriever, where the crop screen reads it.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        // The window starts 10% inside each side of the picture.
        assertEquals("128x96", Clips.probe(runTool(CcActivity.class, a -> {
        }), "stream=width,height"));
    }

    @Test
    public void speedTwoHalvesTheLength() throws Exception {
        // Speed 2 on a 2 s clip should give about 1 s, within 0.15 s.
        String out = runTool(VariableSpeedActivity.class, a -> a.findViewById(R.id.rb_speed_2).performClick());
        assertEquals(1.0, Clips.seconds(out), 0.15);
    }

    @Test
    public void filterAppliesTheChosenEffect() throws Exception {
        // The test pattern's saturation is above 20, so a near-0 result shows the filter acted.
        assertTrue(Clips.saturation(clip) > 20);
        String out = runTool(FilterActivity.class, a -> {
            RecyclerView list = a.findViewById(R.id.recycler_filter);
            // Scrolls first so item 12 is bound before its view holder is looked up.
            list.scrollToPosition(12);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(12).itemView.performClick(); // grayscale, run by ffmpeg in RGB
        });
        // A grey output has mean saturation near 0, within 1.
        assertEquals(0, Clips.saturation(out), 1);
        // The output pixel format is still yuv420p, although the filter runs in RGB.
        assertEquals("yuv420p", Clips.probe(out, "stream=pix_fmt"));
    }

    @Test
    public void cutKeepsTheChosenRange() throws Exception {
        // A 2000 ms duration for the clip in the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(clip);
        // A prepared player handed to the cut screen's listener, as VideoView would once the clip
        // opens.
        mp.prepare();
        String out = runTool(CutActivity.class, a -> {
            shadowOf((VideoView) a.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(mp);
            // Drags the left handle to the middle: 1 s to 2 s.
            RangeSeekBar bar = a.findViewById(R.id.sb_range_time);
            // The touch sits at 70% of the bar's height; the down event lands 16 dp in from the
            // left edge, and move and up go to half the width.
            float y = bar.getHeight() * 0.7f, x = 16 * bar.getResources().getDisplayMetrics().density;
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // Down, move and up at event time 0 form one drag.
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? x : bar.getWidth() / 2f, y, 0));
            }
            // The range is now 1 s to 2 s, so the chosen length reads 00:01.
            assertEquals("裁剪时长：00:01", ((TextView) a.findViewById(R.id.tv_video_cutter_time)).getText().toString());
        });
        // The cut file lasts about 1 s, within 0.15 s.
        assertEquals(1.0, Clips.seconds(out), 0.15);
    }

    @Test
    public void compressOfANonVideoClosesTheDialogAndKeepsNothing() throws Exception {
        File text = notVideo();
        // Built directly with the text file's path; there is nothing to choose.
        CompressActivity tool = Robolectric.buildActivity(CompressActivity.class, withPath(CompressActivity.class, text.getPath())).setup().get();
        tool.findViewById(R.id.top_bar_right_image).performClick();
        // Saving opens a progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // The failure starts no player and leaves the screen open.
        assertNull(shadowOf(tool).getNextStartedActivity());
        assertFalse(tool.isFinishing());
        // No output stays; Clips.outputs gives an empty list even when the folder does not exist.
        assertTrue(Clips.outputs(videoDir).isEmpty());
    }

    @Test
    public void joinerJoinsBothClipsAtTheTallerSize() throws Exception {
        // A portrait clip, so the two sizes differ.
        String tall = Clips.make(tmp.getRoot(), "tall.mp4", "120x160");
        for (String[] c : new String[][]{{clip, "160", "120"}, {tall, "120", "160"}}) {
            // Registers both clips' sizes so the joiner can compare them.
            ShadowMediaMetadataRetriever.addMetadata(c[0], MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, c[1]);
            ShadowMediaMetadataRetriever.addMetadata(c[0], MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, c[2]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinerActivity.class)
                .putStringArrayListExtra("videoPaths", new ArrayList<>(List.of(clip, tall)));
        JoinerActivity tool = Robolectric.buildActivity(JoinerActivity.class, intent).setup().get();
        // save also checks that SimplePlayer was started.
        String out = save(tool);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // The taller size, 120x160, is kept.
        assertEquals("120x160", Clips.probe(out, "stream=width,height"));
        // Two 2 s clips join to about 4 s, within 0.2 s.
        assertEquals(4.0, Clips.seconds(out), 0.2);
        // The two trimmed clips are gone; only the joined video stays.
        assertEquals(List.of(new File(out)), Clips.outputs(videoDir));
    }

    @Test
    public void joinerOfAVideoWithoutSizeReportsFailure() throws Exception {
        // The same clip twice, with no size registered for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinerActivity.class)
                .putStringArrayListExtra("videoPaths", new ArrayList<>(List.of(clip, clip)));
        JoinerActivity tool = Robolectric.buildActivity(JoinerActivity.class, intent).setup().get();
        tool.findViewById(R.id.top_bar_right_image).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // The failure shows as a toast and no file stays.
        assertEquals("处理失败，可能格式不支持或已处理过！", ShadowToast.getTextOfLatestToast());
        assertTrue(Clips.outputs(videoDir).isEmpty());
    }

    @Test
    public void formatConversionWritesThePickedFormat() throws Exception {
        // Two models of the same clip, and each is written to its own file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpgszhActivity.class)
                .putParcelableArrayListExtra("paths", new ArrayList<>(List.of(model(clip), model(clip))));
        SpgszhActivity tool = Robolectric.buildActivity(SpgszhActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the format list popup.
        tool.findViewById(R.id.qib_gs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the window manager's root views; the newest, last in the list, is the popup.
        List<View> windows = ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "getWindowViews");
        // Finds the first ListView inside the popup's view tree.
        ListView formats = (ListView) views(windows.get(windows.size() - 1)).stream().filter(v -> v instanceof ListView).findFirst().get();
        // MKV
        formats.performItemClick(formats.getChildAt(3), 3, 3);
        // Starts the conversion.
        tool.findViewById(R.id.qib_zh).performClick();
        TextView savePath = tool.findViewById(R.id.tv_savepath);
        // The save path text appears once conversion ends.
        waitFor(() -> savePath.getText().toString().startsWith("保存地址："));
        // Each picked video is written to a file of its own; the last one is shown.
        List<File> outs = Clips.outputs(videoDir);
        assertEquals(2, outs.size());
        // The path after the label.
        String out = savePath.getText().toString().substring("保存地址：".length());
        assertTrue(outs.contains(new File(out)) && out.endsWith(".MKV"));
        for (File f : outs) {
            // ffprobe names the Matroska format, the container of MKV files, for each output.
            assertTrue(Clips.run("ffprobe", "-v", "error", "-show_entries", "format=format_name", f.getPath()).contains("matroska"));
        }
    }

    @Test
    public void batchCompressionReportsEachVideo() throws Exception {
        // A second item that cannot be compressed.
        File text = notVideo();
        Activity caller = caller();
        // One real clip and one text file, started from a caller as the app does.
        CompressVidActivity.Companion.show(caller, new ArrayList<>(List.of(model(clip), model(text.getPath()))));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CompressVidActivity tool = Robolectric.buildActivity(CompressVidActivity.class, intent).setup().get();
        ((SeekBar) tool.findViewById(R.id.sb_quality)).setProgress(0); // quality 10%
        // Starts the batch.
        tool.findViewById(R.id.qib_save).performClick();
        // Waits for the summary dialog, which may not exist yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(views(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("压缩结束"));
        // One success and one failure are counted.
        assertTrue(texts(views(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("1个压缩成功，1压缩失败!"));
        RecyclerView rows = tool.findViewById(R.id.recycler_compress_vid);
        // The second row, the text file, shows the failure.
        assertEquals("压缩失败！", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item2)).getText().toString());
        List<File> outs = Clips.outputs(videoDir);
        assertEquals(1, outs.size());
        assertEquals("80x60", Clips.probe(outs.get(0).getPath(), "stream=width,height"));
        // The output bit rate times 3 is still below the source's, so quality 10% cut it more than
        // threefold.
        assertTrue(Long.parseLong(Clips.probe(outs.get(0).getPath(), "stream=bit_rate")) * 3
                < Long.parseLong(Clips.probe(clip, "stream=bit_rate")));
    }

    @Test
    public void mosaicCoversTheWindowThenPreviews() throws Exception {
        // A 2000 ms duration for the clip in the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Keeps each MediaPlayer the screen creates, so the test can report a size to it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity caller = caller();
        // Starts the mosaic screen from a caller as the app does.
        BeautifyMosaicActivity.Companion.show(caller, clip);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BeautifyMosaicActivity tool = Robolectric.buildActivity(BeautifyMosaicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The player learns the picture size, as MediaPlayer tells it once the video is open.
        MediaPlayer player = players.get(0);
        // The listener the screen registered, read from MediaPlayer's private field.
        MediaPlayer.OnVideoSizeChangedListener sized = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
        // 160x120 matches the clip's real size.
        sized.onVideoSizeChanged(player, 160, 120);
        shadowOf(Looper.getMainLooper()).idle();
        tool.findViewById(R.id.top_bar_right_image).performClick();
        // Saving finishes the tool and opens the preview.
        waitFor(tool::isFinishing);
        Intent preview = shadowOf(tool).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The output path the preview receives under paramsPath.
        String out = preview.getStringExtra("paramsPath");
        assertTrue(out.startsWith(videoDir) && out.endsWith(".mp4"));
        // The mosaic keeps the picture size.
        assertEquals("160x120", Clips.probe(out, "stream=width,height"));
        PreviewVideoActivity shown = Robolectric.buildActivity(PreviewVideoActivity.class, preview).setup().get();
        // The preview's VideoView is given the written file.
        assertEquals(out, shadowOf((VideoView) shown.findViewById(R.id.video_view)).getVideoPath());
    }
}
