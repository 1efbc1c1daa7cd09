// Replacement for the media picker library (com.quexin.pickmedialib): media-store loaders and helpers this
// app calls. Loaders query off the main thread and call back on the main thread.
package com.quexin.pickmedialib.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.quexin.pickmedialib.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MediaUtils {
    /**
     * Items per page of the paged loader.
     */
    public static final int PAGE_SIZE = 10;

    public static void loadImageJava(Context context, Function1<ArrayList<MediaModel>, Unit> listener) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, -1, listener);
    }

    public static void loadAudioJava(Context context, Function1<ArrayList<MediaModel>, Unit> listener) {
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, -1, listener);
    }

    public static void loadVideoJava(Context context, Function1<ArrayList<MediaModel>, Unit> listener) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, -1, listener);
    }

    /**
     * Page pageIndex (from 0) of the videos, newest first; an empty list past the end.
     */
    public static void loadVideoJava(Context context, int pageIndex, Function1<ArrayList<MediaModel>, Unit> listener) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, pageIndex, listener);
    }

    private static void load(Context context, Uri uri, int type, int page, Function1<ArrayList<MediaModel>, Unit> listener) {
        Context app = context.getApplicationContext();
        Single.fromCallable(() -> query(app, uri, type, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::invoke, e -> listener.invoke(new ArrayList<>()));
    }

    /**
     * page -1 reads every row.
     */
    private static ArrayList<MediaModel> query(Context context, Uri uri, int type, int page) {
        ArrayList<MediaModel> list = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(uri, null, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (c == null) return list;
            int from = page < 0 ? 0 : page * PAGE_SIZE;
            int to = page < 0 ? c.getCount() : from + PAGE_SIZE;
            for (int i = from; i < to && c.moveToPosition(i); i++) {
                MediaModel model = new MediaModel();
                model.setName(text(c, MediaStore.MediaColumns.DISPLAY_NAME));
                model.setPath(text(c, MediaStore.MediaColumns.DATA));
                model.setSize(number(c, MediaStore.MediaColumns.SIZE));
                model.setWidth((int) number(c, MediaStore.MediaColumns.WIDTH));
                model.setHeight((int) number(c, MediaStore.MediaColumns.HEIGHT));
                model.setDuration(number(c, MediaStore.Video.VideoColumns.DURATION));
                model.setDurationTransform(updateTime2(model.getDuration()));
                model.setType(type);
                list.add(model);
            }
        }
        return list;
    }

    private static String text(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }

    private static long number(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? 0 : c.getLong(index);
    }

    /**
     * Asks the media scanner to (re)index the file.
     */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void deleteVideo(Context context, String path) {
        delete(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deleteImage(Context context, String path) {
        delete(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    /**
     * Deletes the file and its media-store row.
     */
    private static void delete(Context context, Uri uri, String path) {
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        new File(path).delete();
    }

    /**
     * ms as mm:ss, e.g. 65000 gives "01:05"; past an hour the minutes go on ("75:00").
     */
    public static String updateTime2(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String updateTime2(int ms) {
        return updateTime2((long) ms);
    }

    /**
     * The prefix and the length end - start (ms) as mm:ss.
     */
    public static String formatTimeUnit2(String prefix, long end, long start) {
        return prefix + updateTime2(end - start);
    }
}
