// Replacement for the image-edit library's ImageViewTouchBase: only the members this app calls.
// An ImageView whose display type picks how the bitmap is fitted (no zoom gestures).
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {
    public enum DisplayType {
        NONE, FIT_TO_SCREEN
    }

    private DisplayType displayType = DisplayType.NONE;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    /**
     * FIT_TO_SCREEN scales the image to fit the view, keeping its aspect ratio; NONE shows it at its
     * own size, centred.
     */
    public void setDisplayType(DisplayType type) {
        displayType = type;
        setScaleType(type == DisplayType.FIT_TO_SCREEN ? ScaleType.FIT_CENTER : ScaleType.CENTER);
    }
}
