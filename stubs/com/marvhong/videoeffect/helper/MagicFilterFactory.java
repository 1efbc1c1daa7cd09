// Replacement for the videoeffect library's MagicFilterFactory: only the members this app calls. Names are
// in res/values/strings_filter.xml; the thumbs (res/drawable-nodpi/filter_thumb_*.png) are placeholders,
// one plain shape in its own colour for each filter.
package com.marvhong.videoeffect.helper;

import com.syrivo.video.player.R;

public class MagicFilterFactory {
    private static final int[] NAMES = {R.string.filter_none, R.string.filter_invert, R.string.filter_sepia,
            R.string.filter_blackandwhite, R.string.filter_temperature, R.string.filter_overlay,
            R.string.filter_barrelblur, R.string.filter_posterize, R.string.filter_contrast, R.string.filter_gamma,
            R.string.filter_hue, R.string.filter_crossprocess, R.string.filter_grayscale,
            R.string.filter_cgacolorspace};
    private static final int[] THUMBS = {R.drawable.filter_thumb_none, R.drawable.filter_thumb_invert,
            R.drawable.filter_thumb_sepia, R.drawable.filter_thumb_blackandwhite, R.drawable.filter_thumb_temperature,
            R.drawable.filter_thumb_overlay, R.drawable.filter_thumb_barrelblur, R.drawable.filter_thumb_posterize,
            R.drawable.filter_thumb_contrast, R.drawable.filter_thumb_gamma, R.drawable.filter_thumb_hue,
            R.drawable.filter_thumb_crossprocess, R.drawable.filter_thumb_grayscale,
            R.drawable.filter_thumb_cgacolorspace};

    public static int filterType2Name(MagicFilterType type) {
        return NAMES[type.ordinal()];
    }

    public static int filterType2Thumb(MagicFilterType type) {
        return THUMBS[type.ordinal()];
    }
}
