// Stand-in for the magicfilter library's MagicFilterType (not served by any registry); written from the app's callers.
package com.ixnono.magicfilter.filter.helper;

/**
 * The filter effects; NONE is the picture as it is.
 */
public enum MagicFilterType {
    NONE,
    WHITECAT, BLACKCAT, SKINWHITEN, ROMANCE, SAKURA, AMARO, WALDEN, ANTIQUE, CALM, BRANNAN,
    BROOKLYN, EARLYBIRD, FREUD, HEFE, HUDSON, INKWELL, KEVIN, LOMO, N1977, NASHVILLE, PIXAR,
    RISE, SIERRA, SUTRO, TOASTER2, VALENCIA, XPROII, EVERGREEN, HEALTHY, COOL, EMERALD, LATTE,
    WARM, TENDER, SWEETS, NOSTALGIA, FAIRYTALE, SUNRISE, SUNSET, CRAYON, SKETCH,
    BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN, IMAGE_ADJUST
}
