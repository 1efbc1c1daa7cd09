/*
 * Checks, under Robolectric, how MainActivity's casting tabs and DrawActivity behave with and
 * without a connected device. Two device names are published through a system property for the
 * whole class. Each test resets the static ad settings and builds a fresh MainActivity. tab()
 * switches the pager and returns that page's fragment view. Clicks are followed by Casting.idle,
 * and dialogs are read back with ShadowDialog.getLatestDialog.
 */
package com.syrivo.video.player.casting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.syrivo.video.player.App;
import com.syrivo.video.player.MainActivity;
import com.syrivo.video.player.R;
import com.syrivo.video.player.TestSupport;
import com.syrivo.video.player.activity.AudioTPActivity;
import com.syrivo.video.player.activity.DrawActivity;
import com.syrivo.video.player.activity.ImageTPActivity;
import com.syrivo.video.player.activity.TPActivity;
import com.syrivo.video.player.activity.VideoTPActivity;
import com.syrivo.video.player.ad.AdActivity;
import com.syrivo.video.player.ad.AdConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The device list, the creation (3) and casting (4) tabs. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTest {
    private MainActivity main;

    @BeforeClass
    public static void twoDevices() {
        // The list test expects exactly these two rows and reads the second name back after
        // choosing row 1.
        System.setProperty("screening.devices", "客厅的电视, 卧室的投影");
    }

    @AfterClass
    public static void defaultDevices() {
        // System properties live for the whole JVM, so clearing this keeps later test classes on
        // the default device list.
        System.clearProperty("screening.devices");
    }

    @Before
    public void start() {
        // These fields are static and outlive a test, so each test starts with ads enabled and no
        // last video watch recorded.
        AdConfig.adDisable = false;
        AdConfig.isShowVideoAd = true;
        AdActivity.lastWatchVideo = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of the main screen's tab at index, once shown. */
    private View tab(int index) {
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        Casting.idle();
        // ViewPager2's fragment adapter tags each page "f" plus its position, so tab 4 is found as
        // "f4"; requireView throws if the fragment has no view yet.
        return main.getSupportFragmentManager().findFragmentByTag("f" + index).requireView();
    }

    /**
     * Row 1 starts unmarked. Choosing it connects to "卧室的投影" and closes the sheet, and a dialog
     * reopened through showConnectDialog shows the mark on row 1 only.
     */
    @Test
    public void connectButtonListsTheFoundDevicesAfterTheAdAndChoosingOneConnectsAndMarksIt() {
        tab(4).findViewById(R.id.iv_connect).performClick();
        Casting.idle();
        var sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, Casting.row(list, 1).findViewById(R.id.iv_select).getVisibility());

        Casting.row(list, 1).performClick();
        Casting.idle();
        assertEquals("卧室的投影", App.getContext().deviceInfo.getName());
        assertTrue(App.getContext().isConnected());
        assertFalse(sheet.isShowing());

        main.showConnectDialog();
        list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(View.GONE, Casting.row(list, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, Casting.row(list, 1).findViewById(R.id.iv_select).getVisibility());
    }

    /**
     * Without a device, saving a drawing first shows the connect toast and a device sheet; picking
     * row 0 then casts a file that was really written into getImgPath.
     */
    @Test
    public void castingADrawingWithoutDeviceAsksForOneThenSavesAndCasts() {
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        draw.findViewById(R.id.top_bar_right_image).performClick();
        Casting.idle();
        assertEquals("请先连接设备", TestSupport.toast());
        Casting.row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 0).performClick();
        Intent cast = TestSupport.waitForNextActivity(draw);
        assertEquals(TPActivity.class.getName(), cast.getComponent().getClassName());
        File saved = new File(((MediaModel) cast.getParcelableArrayListExtra("MODEL_LIST").get(0)).getPath());
        assertTrue(saved.isFile() && saved.getParent().equals(App.getContext().getImgPath()));
    }

    @Test
    public void withoutDeviceCastingButtonsOnlyAskForOne() {
        // Each pair is a tab index and a button id on that tab: three buttons on tab 3 and two on
        // tab 4.
        int[][] buttons = {{3, R.id.iv_image}, {3, R.id.iv_video}, {3, R.id.iv_audio}, {4, R.id.iv_image}, {4, R.id.iv_video}};
        for (int[] button : buttons) {
            // Clears earlier toasts so each pair is judged by the toast of its own click.
            ShadowToast.reset();
            tab(button[0]).findViewById(button[1]).performClick();
            Casting.idle();
            assertEquals("请先连接设备", TestSupport.toast());
            // Neither a plain start nor a start for result may follow, so a missing device blocks
            // both the cast screens and the media pickers.
            assertNull(shadowOf(main).getNextStartedActivity());
            assertNull(shadowOf(main).getNextStartedActivityForResult());
        }
    }

    /**
     * Each row holds a button id, the picker type and maximum it must request, and the cast
     * screen. The image button asks for type 1 with up to 20 items and casts on ImageTPActivity;
     * the video button asks for type 2 with one item and casts on VideoTPActivity.
     */
    @Test
    public void withDevicePickedImagesAndVideoAreCastAndAudioOpensItsList() throws Exception {
        Casting.connect();
        Object[][] buttons = {{R.id.iv_image, 1, 20, ImageTPActivity.class}, {R.id.iv_video, 2, 1, VideoTPActivity.class}};
        for (int tab : new int[]{3, 4}) {
            View fragment = tab(tab);
            for (Object[] b : buttons) {
                fragment.findViewById((int) b[0]).performClick();
                Casting.idle();
                var picker = shadowOf(main).getNextStartedActivityForResult();
                MediaPickerParameter options = picker.intent.getParcelableExtra("MediaPickerOptions");
                assertEquals(b[1] + " " + b[2], options.getType() + " " + options.getMax());
                ArrayList<MediaModel> picked = Casting.models(Casting.file("a" + b[1]));
                // Returns the picked list under the picker's own extra key; the cast screen must
                // receive it unchanged as MODEL_LIST.
                shadowOf(main).receiveResult(picker.intent, 4096, new Intent().putExtra("MediaPickerOptions", picked));
                Intent cast = shadowOf(main).getNextStartedActivity();
                assertEquals(((Class<?>) b[3]).getName(), cast.getComponent().getClassName());
                assertEquals(picked, cast.getSerializableExtra("MODEL_LIST"));
            }
        }
        // Audio skips the picker and opens its list screen directly, with no device-dependent
        // check here.
        tab(3).findViewById(R.id.iv_audio).performClick();
        assertEquals(AudioTPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
