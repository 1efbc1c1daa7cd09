// Replacement for the media picker library (com.quexin.pickmedialib): only the file helpers this app calls.
package com.quexin.pickmedialib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

    /**
     * A time stamp plus a random number, e.g. "20240101_120000_0042", without an extension.
     */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return time + String.format(Locale.US, "_%04d", new Random().nextInt(10000));
    }

    /**
     * Deletes one file; false when it is missing or not deleted.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delFile(child.getPath());
        }
        return file.delete();
    }
}
