package com.syrivo.video.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.quexin.pickmedialib.utils.MediaUtils;
import com.syrivo.video.player.App;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Draws the whole view, at its laid-out size, into a new bitmap on white (a JPG has no
     * transparency).
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPG named by the current time into App's image folder, adds it to the
     * media store and returns its path. A failed write is only printed.
     */
    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        String path = App.getContext().getImgPath() + "/" + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaUtils.refreshSystemMedia(context, path);
        return path;
    }
}
