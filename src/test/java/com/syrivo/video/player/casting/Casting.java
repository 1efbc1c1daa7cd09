/*
 * Helpers for the casting tests: running the main looper, reaching a list row, connecting a
 * device, and making files and MediaModels under App's storage root.
 */
package com.syrivo.video.player.casting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.model.MediaModel;
import com.syrivo.video.player.App;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** Shared steps of the casting tests. */
final class Casting {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles first so the list has laid out and bound the row; a row not on screen still gives a
     * null holder.
     */
    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void connect() {
        // Sets App's current device to the first listed one, whose name the play log then shows.
        App.getContext().setDeviceInfo(App.getContext().deviceInfoList.get(0));
    }

    /** Writes a file of that path under the storage root. */
    static File file(String path) throws IOException {
        File file = new File(App.getContext().getRootDirectory(), path);
        file.getParentFile().mkdirs();
        // Each file holds its own relative path, so files are non-empty and distinct.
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
