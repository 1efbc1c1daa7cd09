// Replacement for the videoeffect library's MagicFilterType: only the types this app lists.
package com.marvhong.videoeffect.helper;

public enum MagicFilterType {
    NONE, INVERT, SEPIA, BLACKANDWHITE, TEMPERATURE, OVERLAY, BARRELBLUR, POSTERIZE, CONTRAST, GAMMA, HUE,
    CROSSPROCESS, GRAYSCALE, CGACOLORSPACE
}
