/*
 * Drives PickerMediaActivity as its callers do: the contract turns a MediaPickerParameter into the
 * launch intent, the test taps rows and the top bar's right text, and the contract parses the
 * finished activity's code and intent back into a MediaPickerResult. setUp fills the video table
 * through MediaRows with three rows whose times put them in the order a, b, c. Every helper reads
 * the picker field, so open must run first. Tips are read from the latest dialog's visible text.
 */
package com.syrivo.video.player.media;

import static com.syrivo.video.player.TestSupport.shown;
import static com.syrivo.video.player.TestSupport.texts;
import static com.syrivo.video.player.TestSupport.waitFor;
import static com.syrivo.video.player.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.MediaPickerResult;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;
import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.PickerMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The media picker, opened and read back through MediaPickerContract as the app's screens do. */
@RunWith(RobolectricTestRunner.class)
public class PickerMediaTest {
    /**
     * One contract both builds the intent and parses the result, so both ends use the same keys.
     */
    private final MediaPickerContract contract = new MediaPickerContract();
    private PickerMediaActivity picker;

    @Before
    public void setUp() {
        // Install comes first, since addVideo inserts into the installed provider.
        MediaRows.install();
        // Higher time is newer, so the list shows a.mp4 at position 0 and c.mp4 at position 2.
        MediaRows.addVideo("a.mp4", 3);
        MediaRows.addVideo("b.mp4", 2);
        MediaRows.addVideo("c.mp4", 1);
    }

    private void open(MediaPickerParameter parameter, boolean granted) {
        // Granting before setup lets the picker load without asking; with false the picker makes a
        // request the test must answer.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picker = Robolectric.buildActivity(PickerMediaActivity.class,
                contract.createIntent(RuntimeEnvironment.getApplication(), parameter)).setup().get();
    }

    private RecyclerView list() {
        RecyclerView list = picker.findViewById(R.id.recycler_picker_media);
        // Waits for all three rows before any tap, so positions 0, 1 and 2 map to a, b and c.
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        // Lets the tap's main-thread work run, including any tip dialog it raises.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void ok() {
        picker.findViewById(R.id.top_bar_right_text).performClick();
    }

    private static String tip() {
        return texts(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private String title() {
        return ((QMUITopBarLayout) picker.findViewById(R.id.topBar)).getTopBar().getTitleView().getText().toString();
    }

    private MediaPickerResult result() {
        // A result is read only once the picker has finished itself.
        assertTrue(picker.isFinishing());
        // Parses the code and intent the activity set, as the caller's launcher would receive
        // them.
        return contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void picksTwoVideosWithinMinAndMaxAndReturnsThemWith4096() {
        // Max and min both 2, so one pick is too few and a third too many; request code 7 goes in
        // and must come back.
        open(new MediaPickerParameter().video().max(2).min(2).requestCode(7), true);
        RecyclerView list = list();
        assertEquals("选择视频", title());
        // One pick, then OK below the minimum: a tip shows and nothing returns.
        tap(list, 0);
        ok();
        assertEquals("最少2个视频|", tip());
        tap(list, 2);
        // Two are picked already, so this third tap is refused with the max tip and b.mp4 stays
        // unpicked.
        tap(list, 1);
        assertEquals("最多2个视频|", tip());
        // Now a and c are picked, so OK finishes the picker.
        ok();

        // The raw code is checked before parsing.
        assertEquals(4096, shadowOf(picker).getResultCode());
        MediaPickerResult result = result();
        assertTrue(result.isPicker());
        assertEquals(7, result.getRequestCode());
        assertEquals(2, result.getData().size());
        // a.mp4's path, exactly as addVideo stored it.
        assertEquals("/sdcard/Movies/a.mp4", result.getData().get(0).getPath());
        assertEquals("c.mp4", result.getData().get(1).getName());
        // 65000 ms is 65 s, shown as 01:05.
        assertEquals("01:05", result.getData().get(1).getDurationTransform());
    }

    @Test
    public void noImagesShowsTheEmptyStateAndAsksToChoose() {
        // Only the video table has rows, so the image query comes back empty.
        open(new MediaPickerParameter().image(), true);
        waitFor(() -> texts(shown(picker.findViewById(R.id.empty_picker_media))).contains("暂无图片"));
        // The title carries a picked count of 0.
        assertEquals("选择图片(0/1)", title());
        ok();
        // OK with nothing picked shows a tip and the picker stays open.
        assertEquals("请选择图片|", tip());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void deniedStorageShowsTheEmptyStateAndLoadsAfterSettings() {
        // Nothing granted, so setup makes the picker request storage access.
        open(new MediaPickerParameter().video(), false);
        // Denies every requested name.
        MediaRows.answerPermissions(picker, false);
        QMUIEmptyView empty = picker.findViewById(R.id.empty_picker_media);
        assertTrue(texts(shown(empty)).contains("未授予访问存储权限，无法访问本地视频！"));
        withText(shown(empty), "去授权").performClick();
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        // The empty state's button opens the all-files access settings page for a result under
        // XXPermissions' request code.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals(XXPermissions.REQUEST_CODE, settings.requestCode);

        // Granted before the settings result returns, so the picker can load on return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Returns from settings with no data; the list then loads.
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_OK, null);
        RecyclerView list = list();
        assertFalse(empty.isShowing());
        // max 1: the second tap swaps the checked video
        tap(list, 0);
        tap(list, 1);
        ok();
        MediaPickerResult result = result();
        assertEquals(1, result.getData().size());
        // The second tap on position 1 left b.mp4 as the single pick.
        assertEquals("b.mp4", result.getData().get(0).getName());
    }
}
