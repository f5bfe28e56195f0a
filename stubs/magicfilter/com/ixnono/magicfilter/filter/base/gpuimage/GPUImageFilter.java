// Stand-in for the magicfilter library's GPUImageFilter (base of its OpenGL filters; not served by any registry).
package com.ixnono.magicfilter.filter.base.gpuimage;

/**
 * Base of the filters. Here a filter only names an effect (by its class, see
 * MagicFilterFactory); the OpenGL renderer is not rebuilt, and the views draw a few effects as a
 * colour change (MagicBaseView.effect).
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
