/*
 * Each test opens AudioTPActivity over the AudioStore provider, waits for its two rows, then
 * drives the screen through its views. One records a clip and checks it lands first with its
 * length and cast path; the other renames, casts and deletes rows.
 */
package com.syrivo.video.player.casting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.model.MediaModel;
import com.syrivo.video.player.App;
import com.syrivo.video.player.R;
import com.syrivo.video.player.TestSupport;
import com.syrivo.video.player.activity.AudioTPActivity;
import com.syrivo.video.player.activity.TPActivity;
import com.toupin.lib.screening.ScreeningManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Audio casting lists, records, renames, casts and deletes clips. */
@RunWith(RobolectricTestRunner.class)
public class AudioTPActivityTest {
    /** The media store's audio table: song.mp3 and my.song.mp3 in the storage root. */
    public static class AudioStore extends ContentProvider {
        /**
         * Ignores selection and sort, so every query returns the same two rows; 65000 ms later
         * shows as 01:05.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_data", "duration"});
            for (String name : new String[]{"song.mp3", "my.song.mp3"}) {
                // Only paths are listed; song.mp3 is written with Casting.file where the cast
                // needs a real file.
                cursor.addRow(new Object[]{name, new File(App.getContext().getRootDirectory(), name).getPath(), 65000});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private AudioTPActivity screen;
    private RecyclerView list;

    @Before
    public void open() {
        // Cleared before each test so the exact-list check sees only this test's casts.
        ScreeningManager.getPlayLog().clear();
        // Registered before the activity is built so its first query already reaches AudioStore.
        Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        screen = Robolectric.buildActivity(AudioTPActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        // The list fills after setup, so the test waits until both rows are there.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    private String text(int position, int id) {
        return ((TextView) Casting.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void recordingPutsTheNewClipOnTop() {
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.iv_add).performClick();
        Casting.idle();
        var sheet = ShadowDialog.getLatestDialog();
        TextView record = sheet.findViewById(R.id.tv_record);
        record.performClick();
        assertEquals("停止录音", record.getText().toString());
        // 2.5 s of main-looper time also advances the clock, giving 00:02 once format drops the
        // half second.
        Casting.idleFor(2500);
        record.performClick();
        Casting.idle();
        assertFalse(sheet.isShowing());

        // Two store rows plus the new clip, which the screen puts first.
        assertEquals(3, list.getAdapter().getItemCount());
        String name = text(0, R.id.tv_name);
        assertTrue(name, name.matches("录音\\d{8}_\\d{6}\\.m4a"));
        assertEquals("00:02", text(0, R.id.tv_time));
        Casting.row(list, 0).findViewById(R.id.iv_tp).performClick();
        MediaModel clip = shadowOf(screen).getNextStartedActivity().getParcelableExtra("MODEL");
        assertEquals(App.getContext().getRootDirectory() + "/audio/" + name, clip.getPath());
    }

    @Test
    public void listedClipsAreRenamedCastAndDeleted() throws Exception {
        assertEquals("01:05", text(0, R.id.tv_time));
        Casting.row(list, 1).findViewById(R.id.iv_rename).performClick();
        var rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.et_input);
        // The box shows the name without its last extension, which is kept: my.song.mp3 edits as
        // my.song and becomes 新歌.mp3.
        assertEquals("my.song", input.getText().toString());
        input.setText("");
        rename.findViewById(R.id.iv_confirm).performClick();
        // An empty name is refused with a toast and the dialog stays open.
        assertEquals("请输入文件名", TestSupport.toast());
        assertTrue(rename.isShowing());
        input.setText("新歌");
        rename.findViewById(R.id.iv_confirm).performClick();
        assertFalse(rename.isShowing());
        assertEquals("新歌.mp3", text(1, R.id.tv_name));

        File song = Casting.file("song.mp3");
        Casting.connect();
        Casting.row(list, 0).findViewById(R.id.iv_tp).performClick();
        Intent cast = shadowOf(screen).getNextStartedActivity();
        // Audio casts carry TYPE 3; building TPActivity from that intent after Casting.connect
        // makes ScreeningManager log the device name and path.
        assertEquals(3, cast.getIntExtra("TYPE", 0));
        Robolectric.buildActivity(TPActivity.class, cast).setup();
        assertEquals(List.of("play audio 客厅的电视 " + song.getPath()), ScreeningManager.getPlayLog());

        // Deleting row 0 leaves only the renamed clip, now at position 0.
        Casting.row(list, 0).findViewById(R.id.iv_delete).performClick();
        Casting.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("新歌.mp3", text(0, R.id.tv_name));
    }
}
