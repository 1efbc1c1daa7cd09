package com.syrivo.video.player.casting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.model.MediaModel;
import com.syrivo.video.player.App;
import com.syrivo.video.player.R;
import com.syrivo.video.player.TestSupport;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the casting tests. */
final class Casting {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until work of other threads makes the condition true (10 s at most). */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            idleFor(50);
            TestSupport.sleep(50);
        }
    }

    /** The latest toast's text, which ToastUtils puts in a view of its own. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void connect() {
        App.getContext().setDeviceInfo(App.getContext().deviceInfoList.get(0));
    }

    /** Writes a file of that path under the storage root. */
    static File file(String path) throws IOException {
        File file = new File(App.getContext().getRootDirectory(), path);
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), path.getBytes()).toFile();
    }

    static ArrayList<MediaModel> models(File... files) {
        ArrayList<MediaModel> list = new ArrayList<>();
        for (File f : files) {
            list.add(new MediaModel());
            list.get(list.size() - 1).setPath(f.getPath());
            list.get(list.size() - 1).setName(f.getName());
        }
        return list;
    }
}
