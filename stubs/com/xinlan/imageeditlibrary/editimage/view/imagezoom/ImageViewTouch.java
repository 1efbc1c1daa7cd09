// Replacement for the image-edit library's ImageViewTouch, the view class activity_draw names; it
// adds nothing to ImageViewTouchBase here.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouch extends ImageViewTouchBase {
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
