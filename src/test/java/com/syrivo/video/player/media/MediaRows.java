/*
 * Serves video rows to the app under MediaStore's authority during Robolectric tests, kept in an
 * in-memory map per table URI. install registers a new provider instance, addVideo writes through
 * the app's ContentResolver into that instance, and the app's own queries read the rows back
 * sorted by modification time. install must run before addVideo in each test, since rows belong to
 * the instance that install registered. answerPermissions is separate: it completes a pending
 * runtime-permission request by delivering a result for every requested name.
 */
package com.syrivo.video.player.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's media store: a provider under MediaStore's authority that keeps the inserted rows per
 * table and answers newest first; plus the permission answer the media tests share.
 */
public class MediaRows extends ContentProvider {
    /**
     * Every cursor carries these four columns in this order, whatever projection the caller asks
     * for.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATE_MODIFIED};
    /**
     * A query on a URI nothing was inserted under, such as the images table, returns an empty
     * cursor.
     */
    private final Map<Uri, List<ContentValues>> rows = new HashMap<>();

    /** Registers the store; then rows go in through the app's ContentResolver. */
    public static void install() {
        // Registers a newly built provider, so rows inserted into an earlier instance are not
        // seen.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** Inserts one video row named name, at /sdcard/Movies/name, modified at time. */
    public static void addVideo(String name, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATA, "/sdcard/Movies/" + name);
        // A fixed 65000 ms for every row, which the picker shows as 01:05.
        values.put(MediaStore.MediaColumns.DURATION, 65000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
        // Goes through the resolver rather than the map, so the row lands in the registered
        // instance that the app later queries.
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> table = rows.computeIfAbsent(uri, k -> new ArrayList<>());
        table.add(values);
        // The id is the row's 1-based position in its table: the third video inserted under a URI
        // gets id 3.
        return ContentUris.withAppendedId(uri, table.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Sorts a copy, so the stored order of the rows stays as inserted.
        List<ContentValues> table = new ArrayList<>(rows.getOrDefault(uri, new ArrayList<>()));
        // Negating the time sorts newest first: times 3, 2, 1 from PickerMediaTest come back as
        // a.mp4, b.mp4, c.mp4.
        table.sort(Comparator.comparing(v -> -v.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED)));
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (ContentValues v : table) {
            Object[] row = new Object[COLUMNS.length];
            // ContentValues.get gives null for a missing key, so that cell is null.
            for (int i = 0; i < row.length; i++) row[i] = v.get(COLUMNS[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** Answers the runtime-permission request the activity made, as the system's dialog would. */
    public static void answerPermissions(Activity activity, boolean grant) {
        // Runs pending main-thread work so the activity's permission request has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Must follow a permission request; its intent is also the one the answer is delivered
        // against.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The requested names come from the request itself, so the answer covers exactly what was
        // asked.
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // A new int array is all 0, the value of PackageManager.PERMISSION_GRANTED, so a grant
        // needs no fill.
        int[] results = new int[names.length];
        // Granting also marks the names granted on the application, so later permission checks
        // agree with the answer.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs the work the result queued, so the activity has reacted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
