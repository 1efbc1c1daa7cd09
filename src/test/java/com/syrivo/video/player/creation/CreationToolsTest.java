/*
 * Drives the creation tools through their screens: image splicing, drawing, web-page screenshots
 * and the bundled picture sets. Each test starts connected to a device named "x", so saving in a
 * tool goes straight on to TPActivity. castImage checks that hand-off and returns the JPG, and
 * bounds reads its size so it can be compared with the view that was captured. The remaining
 * helpers create picture files, find fragments, read a private field and send touch events.
 */
package com.syrivo.video.player.creation;

import static com.syrivo.video.player.TestSupport.toast;
import static com.syrivo.video.player.TestSupport.views;
import static com.syrivo.video.player.TestSupport.waitFor;
import static com.syrivo.video.player.TestSupport.waitForNextActivity;
import static com.syrivo.video.player.TestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quexin.pickmedialib.model.MediaModel;
import com.syrivo.video.player.App;
import com.syrivo.video.player.MainActivity;
import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.DrawActivity;
import com.syrivo.video.player.activity.SplicingActivity;
import com.syrivo.video.player.activity.TPActivity;
import com.syrivo.video.player.activity.WebInputActivity;
import com.syrivo.video.player.activity.WebScreenshotActivity;
import com.syrivo.video.player.activity.picActivity;
import com.syrivo.video.player.fragment.HorizontalFragment;
import com.syrivo.video.player.fragment.VerticalFragment;
import com.syrivo.video.player.view.PaintPanelView;
import com.toupin.lib.screening.bean.DeviceInfo;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Image splicing, drawing, web-page screenshots and the picture sets.
 */
@RunWith(RobolectricTestRunner.class)
public class CreationToolsTest {

    @Before
    public void connectDevice() {
        // A device set here counts as connected; the web test clears it to reach the connect
        // dialog.
        App.getContext().setDeviceInfo(new DeviceInfo("x"));
    }

    /**
     * Without pictures the screen leaves with "请选择图片". With a 40x30 and a 20x60 picture, the
     * vertical and horizontal fragments each show two children in their own orientation. After
     * choosing horizontal, saving casts a JPG exactly the size of the horizontal row.
     */
    @Test
    public void splicingSavesTheShownPageAsJpgAndCastsIt() throws Exception {
        SplicingActivity empty = Robolectric.buildActivity(SplicingActivity.class).setup().get();
        assertEquals("请选择图片", toast());
        assertTrue(empty.isFinishing());

        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(picture("a.png", 40, 30));
        picked.add(picture("b.png", 20, 60));
        Intent intent = new Intent(App.getContext(), SplicingActivity.class).putParcelableArrayListExtra("MODEL_LIST", picked);
        SplicingActivity activity = Robolectric.buildActivity(SplicingActivity.class, intent).setup().visible().get();
        LinearLayout column = fragment(activity, VerticalFragment.class).llSplicing;
        LinearLayout row = fragment(activity, HorizontalFragment.class).llSplicing;
        // Sizes are only compared once both rows have laid out every picture; before that a width
        // or height can still be 0.
        waitFor(() -> laidOut(column) && laidOut(row));
        assertEquals(LinearLayout.VERTICAL, column.getOrientation());
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(2, column.getChildCount());
        assertEquals(2, row.getChildCount());

        // Selects the horizontal layout, so the saved image must match the row rather than the
        // column.
        activity.findViewById(R.id.tv_horizontal).performClick();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        File jpg = castImage(waitForNextActivity(activity));
        BitmapFactory.Options size = bounds(jpg);
        assertEquals(row.getWidth(), size.outWidth);
        assertEquals(row.getHeight(), size.outHeight);
    }

    @Test
    public void drawingPaintsInThePickedColourAndWidthErasesAndSaves() throws Exception {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().visible().get();
        ImageViewTouchBase image = activity.findViewById(R.id.image_edit);
        waitFor(() -> image.getDrawable() != null);
        // Until something is picked, the screen shows a 240-pixel-wide placeholder fitted to the
        // screen.
        assertEquals("the kb placeholder", 240, image.getDrawable().getIntrinsicWidth());
        assertEquals(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN, image.getDisplayType());

        RecyclerView colours = activity.findViewById(R.id.rv_color);
        // The swatch at position 2 is expected to paint in Color.RED.
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        SeekBar width = activity.findViewById(R.id.seek_bar_graffiti);
        // A tap three quarters along the bar must move the width above 20.
        touch(width, width.getWidth() * 3 / 4f, width.getHeight() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertTrue(width.getProgress() > 20);
        PaintPanelView panel = activity.findViewById(R.id.paint_panel);
        stroke(panel, 10, 20, 60, 80);
        // The panel draws strokes on a private canvas whose shadow records each drawn line in
        // order, so index 0 is the first stroke.
        ShadowLegacyCanvas strokes = Shadow.extract(field(panel, "strokeCanvas"));
        ShadowCanvas.LinePaintHistoryEvent line = strokes.getDrawnLine(0);
        assertArrayEquals(new float[]{10, 20, 60, 80}, new float[]{line.startX, line.startY, line.stopX, line.stopY}, 0);
        assertEquals(Color.RED, line.paint.getColor());
        // Stroke width is the seek bar progress plus 10; for example, progress 25 gives a 35-pixel
        // line.
        assertEquals(width.getProgress() + 10, line.paint.getStrokeWidth(), 0);
        // No transfer mode means an ordinary paint stroke.
        assertNull(line.paint.getXfermode());

        // ic_2 switches to the eraser. The second line then uses the panel's eraser width and
        // carries a transfer mode.
        activity.findViewById(R.id.ic_2).performClick();
        stroke(panel, 60, 80, 30, 30);
        line = strokes.getDrawnLine(1);
        assertEquals(panel.getEraserWidth(), line.paint.getStrokeWidth(), 0);
        assertNotNull(line.paint.getXfermode());

        activity.findViewById(R.id.top_bar_right_image).performClick();
        View canvas = activity.findViewById(R.id.fl_layout);
        // The saved JPG must have the same size as fl_layout.
        BitmapFactory.Options size = bounds(castImage(waitForNextActivity(activity)));
        assertEquals(canvas.getWidth(), size.outWidth);
        assertEquals(canvas.getHeight(), size.outHeight);
        // After a save, back leaves without a confirmation dialog.
        activity.onBackPressed();
        assertTrue("saved, so back leaves at once", activity.isFinishing());
    }

    /**
     * An untouched screen leaves on back at once. Once ic_3's picker returns one 40x30 picture,
     * back asks for confirmation: "取消" keeps the activity open and "确定" finishes it.
     */
    @Test
    public void drawingShowsAPickedImageAndAsksBeforeLeavingUnsavedEdits() throws Exception {
        DrawActivity untouched = Robolectric.buildActivity(DrawActivity.class).setup().get();
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        activity.findViewById(R.id.ic_3).performClick();
        ArrayList<MediaModel> picked = new ArrayList<>(Collections.singletonList(picture("p.png", 40, 30)));
        // The picker's own intent goes back with the chosen list under the extra key it reads.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 4096,
                new Intent().putExtra("MediaPickerOptions", picked));
        ImageView image = activity.findViewById(R.id.image_edit);
        // Waits for the picked 40-pixel-wide picture rather than the 240-pixel placeholder shown
        // first.
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 40);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(views(dialog.getWindow().getDecorView()), "编辑的图片还未保存,确认退出吗？"));
        withText(views(dialog.getWindow().getDecorView()), "取消").performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        withText(views(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "确定").performClick();
        assertTrue(activity.isFinishing());
    }

    /** Robolectric has no web engine: this one renders every page as 300 x 2000 px. */
    @Implements(WebView.class)
    public static class RenderedPage extends ShadowWebView {
        /**
         * A recording of known size lets the web test check that the saved JPG is 300 by 2000,
         * meaning the whole page and not just the visible part.
         */
        @Implementation
        protected Picture capturePicture() {
            Picture page = new Picture();
            page.beginRecording(300, 2000).drawColor(Color.BLUE);
            page.endRecording();
            return page;
        }
    }

    @Test
    @Config(shadows = RenderedPage.class)
    public void webScreenshotLoadsTheTypedAddressAndCastsTheWholePageOnceConnected() throws Exception {
        WebInputActivity input = Robolectric.buildActivity(WebInputActivity.class).setup().get();
        EditText address = input.findViewById(R.id.et_web);
        input.findViewById(R.id.ib_https).performClick();
        input.findViewById(R.id.ib_www).performClick();
        address.append("example");
        input.findViewById(R.id.ib_com).performClick();
        assertEquals("https://www.example.com", address.getText().toString());
        input.findViewById(R.id.ib_http).performClick();
        assertEquals("http://https://www.example.com", address.getText().toString());
        address.setText("https://www.example.com");
        input.findViewById(R.id.tv_web_start).performClick();
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(WebScreenshotActivity.class.getName(), next.getComponent().getClassName());

        WebScreenshotActivity shot = Robolectric.buildActivity(WebScreenshotActivity.class, next).setup().visible().get();
        WebView page = shot.findViewById(R.id.wv_web_screenshot);
        assertEquals("https://www.example.com", shadowOf(page).getLastLoadedUrl());
        // Disconnects so that the save button goes through the device dialog.
        App.getContext().setDeviceInfo(null);
        shot.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals("请先连接设备", toast());
        RecyclerView devices = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Rows are child views, so the test waits until the list has laid out at least one.
        waitFor(() -> devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();
        BitmapFactory.Options size = bounds(castImage(waitForNextActivity(shot)));
        assertEquals(300, size.outWidth);
        assertEquals(2000, size.outHeight);
    }

    /**
     * An empty address shows "请输入网址" and starts nothing. WebScreenshotActivity started with no
     * address in its intent finishes at once.
     */
    @Test
    public void webScreenshotNeedsAnAddress() {
        WebInputActivity input = Robolectric.buildActivity(WebInputActivity.class).setup().get();
        input.findViewById(R.id.tv_web_start).performClick();
        assertEquals("请输入网址", toast());
        assertNull(shadowOf(input).getNextStartedActivity());
        assertTrue(Robolectric.buildActivity(WebScreenshotActivity.class).setup().get().isFinishing());
    }

    /**
     * On tab 2, qib4 opens picActivity with type 4, whose grid shows three pictures. Tapping the
     * second saves asset pic4/2.png byte for byte as pic4_2.png in the image directory and passes
     * it to the media scanner.
     */
    @Test
    public void pictureSetOpensFromItsTabAndSavesATappedPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f2") != null);
        main.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.qib4).performClick();
        Intent next = waitForNextActivity(main);
        assertEquals(picActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("type", 0));

        // The save on tap is checked with storage write permission already granted.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picActivity pics = Robolectric.buildActivity(picActivity.class, next).setup().visible().get();
        RecyclerView grid = pics.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() == 3);
        ImageView first = grid.getChildAt(0).findViewById(R.id.iv_item);
        assertNotNull(first.getDrawable());
        // Position 1 maps to the file numbered 2, as the expected saved name shows.
        grid.getChildAt(1).performClick();
        assertEquals("已保存到相册", toast());
        File saved = new File(App.getContext().getImgPath(), "pic4_2.png");
        try (InputStream asset = pics.getAssets().open("pic4/2.png")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
    }

    /** Checks the TPActivity intent and returns the JPG it casts, which is written and scanned. */
    private static File castImage(Intent intent) throws Exception {
        assertEquals(TPActivity.class.getName(), intent.getComponent().getClassName());
        // TYPE 1 is expected for every image cast in this class.
        assertEquals(1, intent.getIntExtra("TYPE", 0));
        MediaModel model = intent.<MediaModel>getParcelableArrayListExtra("MODEL_LIST").get(0);
        File file = new File(model.getPath());
        assertEquals(new File(App.getContext().getImgPath()), file.getParentFile());
        // The model's name must equal the file name on disk.
        assertEquals(file.getName(), model.getName());
        assertTrue(file.getName().endsWith(".jpg") && file.isFile());
        byte[] jpg = Files.readAllBytes(file.toPath());
        // Every JPEG starts with the bytes FF D8, so this checks the format without decoding the
        // image.
        assertArrayEquals("a JPEG", new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpg[0], jpg[1]});
        // The saved file must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        return file;
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header: decodeFile then returns null but fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }

    private static MediaModel picture(String name, int width, int height) throws Exception {
        // Writes a fully transparent PNG of the given size into the cache directory; the tests
        // rely only on its dimensions.
        File file = new File(App.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaModel model = new MediaModel();
        model.setPath(file.getPath());
        model.setName(name);
        return model;
    }

    /** True once every picture shows (Glide has loaded it) at a size of its own. */
    private static boolean laidOut(LinearLayout pictures) {
        for (int i = 0; i < pictures.getChildCount(); i++) {
            View child = pictures.getChildAt(i);
            // A child still waiting for layout, or with zero width or height, is not ready. A
            // layout with no children counts as laid out, so the callers check child counts
            // separately.
            if (child.isLayoutRequested() || child.getWidth() == 0 || child.getHeight() == 0) return false;
        }
        return true;
    }

    private static <T extends Fragment> T fragment(SplicingActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type; if none exists, an AssertionError fails
        // the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        // A down at the start and a move then up at the end yield one straight segment, which the
        // drawing test reads back as line coordinates.
        touch(view, x1, y1, MotionEvent.ACTION_DOWN);
        touch(view, x2, y2, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
    }

    private static void touch(View view, float x, float y, int... actions) {
        for (int action : actions) {
            // Each event gets the current uptime as both its down time and event time, with meta
            // state 0.
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
