// Stand-in for the magicfilter library's GPUImageFilter (base of its OpenGL filters; not served by any registry).
package com.ixnono.magicfilter.filter.base.gpuimage;

/**
 * Base of the filters. Here a filter only names an effect (by its class, see
 * MagicFilterFactory); pictures are shown and saved without it, as the OpenGL renderer is not
 * rebuilt.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
