// Stand-in for the magicfilter library's MagicBlackCatFilter (an OpenGL filter; not served by any registry).
package com.ixnono.magicfilter.filter.advanced;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;

/**
 * Names a filter effect; the renderer that would draw it is not rebuilt.
 */
public class MagicBlackCatFilter extends GPUImageFilter {
}
