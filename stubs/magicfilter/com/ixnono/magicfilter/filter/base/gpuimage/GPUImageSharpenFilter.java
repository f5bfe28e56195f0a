// Stand-in for the magicfilter library's GPUImageSharpenFilter (an OpenGL filter; not served by any registry).
package com.ixnono.magicfilter.filter.base.gpuimage;

/**
 * Names an adjustment filter; the renderer that would draw it is not rebuilt.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
}
