/*
 * Reads files packaged in the app's assets: it decodes one into a Bitmap, copies one to local
 * storage, or loads one as a list of lines or a single string. Each method opens the asset through
 * the AssetManager of the given Context, or of App.getContext() in saveAssetsImg2Local. Any
 * exception is printed and swallowed, so callers see only an empty or partial result.
 */
package com.syrivo.video.player.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrivo.video.player.App;
import com.quexin.pickmedialib.utils.MediaUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AssetsUtils {
    public static Bitmap getImage(Context context, String fileName) {
        // Stays null when the asset cannot be opened or BitmapFactory cannot decode it, so callers
        // must check for null.
        Bitmap image = null;
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;

    }

    /**
     * Copies asset assetName into the app image directory as newName, replacing any file already there,
     * then asks the media scanner to index it. IOExceptions are printed and swallowed, so the
     * caller gets no failure signal.
     */
    public static void saveAssetsImg2Local(String assetName, String newName) {
        AssetManager assetManager = App.getContext().getAssets();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = assetManager.open(assetName);

            // The destination folder comes from App.getContext().getImgPath(); the result of
            // deleting an old copy is printed, not checked.
            File file = new File(App.getContext().getImgPath() + "/" + newName);
            if (file.exists()) {
                System.out.println(file.delete());
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            // read returns how many bytes it filled, so only that many are written; the last chunk
            // is usually shorter than 1024.
            while ((len = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, len);

            }


            MediaUtils.refreshSystemMedia(App.getContext(), file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites localPath with the asset's bytes. try-with-resources closes both streams even
     * when a read or write fails, and any failure is only printed.
     */
    public static void copyFile(Context context, String assetsPath, String localPath) {
        File file = new File(localPath);
        try (InputStream in = context.getAssets().open(assetsPath);
             FileOutputStream out = new FileOutputStream(file)) {
            int byteCount;
            byte[] buffer = new byte[1024];
            while ((byteCount = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteCount);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<String> getArrayText(Context context, String fileName) {
        ArrayList<String> lines = new ArrayList<>();
        String line;
        AssetManager am = context.getResources().getAssets();
        try (InputStream is = am.open(fileName);
             InputStreamReader reader = new InputStreamReader(is);
             BufferedReader bufferedReader = new BufferedReader(reader)) {
            // Each entry is one line with its terminator removed. If reading fails midway, the
            // lines read so far are returned, and the list is never null.
            while ((line = bufferedReader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    public static String getText(Context context, String fileName) {
        // Returned as the empty string when the asset cannot be opened or read.
        String text = "";
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open(fileName);
            // The buffer is sized from available() and filled by one read whose byte count is
            // printed, then decoded as UTF-8.
            byte[] buffer = new byte[is.available()];
            System.out.println(is.read(buffer));
            is.close();
            text = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
