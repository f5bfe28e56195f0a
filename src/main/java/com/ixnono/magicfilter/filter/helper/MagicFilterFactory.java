/*
 * Maps each MagicFilterType to the GPUImageFilter subclass that implements it, and builds filters
 * from that table. One eagerly created instance holds the HashMap, which the private constructor
 * fills once; the two static methods only read it. initFilters looks up a type and instantiates
 * its class by reflection. getCurrentFilterType goes the other way, scanning for the entry whose
 * class equals a filter's runtime class. Because that scan follows HashMap order, a class
 * registered under more than one type maps back to whichever of those types the scan meets first.
 */
package com.ixnono.magicfilter.filter.helper;

import com.ixnono.magicfilter.filter.advanced.MagicAmaroFilter;
import com.ixnono.magicfilter.filter.advanced.MagicAntiqueFilter;
import com.ixnono.magicfilter.filter.advanced.MagicBlackCatFilter;
import com.ixnono.magicfilter.filter.advanced.MagicBrannanFilter;
import com.ixnono.magicfilter.filter.advanced.MagicBrooklynFilter;
import com.ixnono.magicfilter.filter.advanced.MagicCalmFilter;
import com.ixnono.magicfilter.filter.advanced.MagicCoolFilter;
import com.ixnono.magicfilter.filter.advanced.MagicCrayonFilter;
import com.ixnono.magicfilter.filter.advanced.MagicEarlyBirdFilter;
import com.ixnono.magicfilter.filter.advanced.MagicEmeraldFilter;
import com.ixnono.magicfilter.filter.advanced.MagicEvergreenFilter;
import com.ixnono.magicfilter.filter.advanced.MagicFairytaleFilter;
import com.ixnono.magicfilter.filter.advanced.MagicFreudFilter;
import com.ixnono.magicfilter.filter.advanced.MagicHealthyFilter;
import com.ixnono.magicfilter.filter.advanced.MagicHefeFilter;
import com.ixnono.magicfilter.filter.advanced.MagicHudsonFilter;
import com.ixnono.magicfilter.filter.advanced.MagicImageAdjustFilter;
import com.ixnono.magicfilter.filter.advanced.MagicInkwellFilter;
import com.ixnono.magicfilter.filter.advanced.MagicKevinFilter;
import com.ixnono.magicfilter.filter.advanced.MagicLatteFilter;
import com.ixnono.magicfilter.filter.advanced.MagicLomoFilter;
import com.ixnono.magicfilter.filter.advanced.MagicN1977Filter;
import com.ixnono.magicfilter.filter.advanced.MagicNashvilleFilter;
import com.ixnono.magicfilter.filter.advanced.MagicNostalgiaFilter;
import com.ixnono.magicfilter.filter.advanced.MagicPixarFilter;
import com.ixnono.magicfilter.filter.advanced.MagicRiseFilter;
import com.ixnono.magicfilter.filter.advanced.MagicRomanceFilter;
import com.ixnono.magicfilter.filter.advanced.MagicSakuraFilter;
import com.ixnono.magicfilter.filter.advanced.MagicSketchFilter;
import com.ixnono.magicfilter.filter.advanced.MagicSkinWhitenFilter;
import com.ixnono.magicfilter.filter.advanced.MagicSunriseFilter;
import com.ixnono.magicfilter.filter.advanced.MagicSunsetFilter;
import com.ixnono.magicfilter.filter.advanced.MagicSutroFilter;
import com.ixnono.magicfilter.filter.advanced.MagicSweetsFilter;
import com.ixnono.magicfilter.filter.advanced.MagicTenderFilter;
import com.ixnono.magicfilter.filter.advanced.MagicToasterFilter;
import com.ixnono.magicfilter.filter.advanced.MagicValenciaFilter;
import com.ixnono.magicfilter.filter.advanced.MagicWaldenFilter;
import com.ixnono.magicfilter.filter.advanced.MagicWarmFilter;
import com.ixnono.magicfilter.filter.advanced.MagicWhiteCatFilter;
import com.ixnono.magicfilter.filter.advanced.MagicXproIIFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageBrightnessFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageContrastFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageExposureFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageHueFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageSaturationFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageSharpenFilter;

import java.util.HashMap;
import java.util.Iterator;

public class MagicFilterFactory {

	/**
	 * Created when the class loads, so the table is ready before either static method runs; the
	 * static methods reach the map only through this reference.
	 */
	private static MagicFilterFactory instance = new MagicFilterFactory();

	// 所有滤镜和滤镜类的映射
	private HashMap<MagicFilterType, Class> filterTypeClassHashMap;

	private MagicFilterFactory() {
		// Raw Class values hold no type bound, so nothing checks that an entry extends
		// GPUImageFilter until initFilters casts the new object.
		filterTypeClassHashMap = new HashMap<MagicFilterType, Class>();
		// Every registered class needs an accessible no-argument constructor, because initFilters
		// builds instances through Class.newInstance.
		filterTypeClassHashMap.put(MagicFilterType.WHITECAT, MagicWhiteCatFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.BLACKCAT, MagicBlackCatFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SKINWHITEN, MagicSkinWhitenFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.ROMANCE, MagicRomanceFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SAKURA, MagicSakuraFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.AMARO, MagicAmaroFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.WALDEN, MagicWaldenFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.ANTIQUE, MagicAntiqueFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.CALM, MagicCalmFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.BRANNAN, MagicBrannanFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.BROOKLYN, MagicBrooklynFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.EARLYBIRD, MagicEarlyBirdFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.FREUD, MagicFreudFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.HEFE, MagicHefeFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.HUDSON, MagicHudsonFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.INKWELL, MagicInkwellFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.KEVIN, MagicKevinFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.LOMO, MagicLomoFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.N1977, MagicN1977Filter.class);
		filterTypeClassHashMap.put(MagicFilterType.NASHVILLE, MagicNashvilleFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.PIXAR, MagicPixarFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.RISE, MagicRiseFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SIERRA, MagicSutroFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SUTRO, MagicSutroFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.TOASTER2, MagicToasterFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.VALENCIA, MagicValenciaFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.XPROII, MagicXproIIFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.EVERGREEN, MagicEvergreenFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.HEALTHY, MagicHealthyFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.COOL, MagicCoolFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.EMERALD, MagicEmeraldFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.LATTE, MagicLatteFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.WARM, MagicWarmFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.TENDER, MagicTenderFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SWEETS, MagicSweetsFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.NOSTALGIA,MagicNostalgiaFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.FAIRYTALE,MagicFairytaleFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SUNRISE,MagicSunriseFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SUNSET,MagicSunsetFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.CRAYON,MagicCrayonFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SKETCH,MagicSketchFilter.class);
		// The plain adjustment filters from the gpuimage package share the same table as the
		// effect filters, so both build and resolve the same way.
		filterTypeClassHashMap.put(MagicFilterType.BRIGHTNESS, GPUImageBrightnessFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.CONTRAST, GPUImageContrastFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.EXPOSURE, GPUImageExposureFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.HUE, GPUImageHueFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SATURATION, GPUImageSaturationFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.SHARPEN, GPUImageSharpenFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.IMAGE_ADJUST, MagicImageAdjustFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.EXPOSURE,GPUImageExposureFilter.class);
		filterTypeClassHashMap.put(MagicFilterType.EXPOSURE,GPUImageExposureFilter.class);
	}

	/**
	 * 通过已有映射表实例化一个滤镜实例
	 * 
	 * @param type
	 * @return
	 */
	public static GPUImageFilter initFilters(MagicFilterType type) {
		// Stays null when the type is unmapped or construction fails, so callers must handle a
		// null filter.
		GPUImageFilter mFilter = null;
		// A null type, or a type with no entry such as NONE (no entry is put for it here), returns
		// null from the map and skips instantiation.
		Class filterClass = instance.filterTypeClassHashMap.get(type);
		if (filterClass != null) {
			try {
				// Each call creates a fresh filter object, so two calls with the same type never
				// share GL state or parameters.
				mFilter = (GPUImageFilter) filterClass.newInstance();
			} catch (InstantiationException e) {
				// Instantiation failures are only printed; the method then returns null rather
				// than throwing.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return mFilter;
	}

	/**
	 * 获取当前滤镜类型
	 * 
	 * @param mFilter
	 * @return
	 */
	public static MagicFilterType getCurrentFilterType(GPUImageFilter mFilter) {
		// Returned unchanged when the filter is null or when no map entry matches its class.
		MagicFilterType mterType = MagicFilterType.NONE;
		if (null != mFilter) {
			// Linear scan over all keys, since the map is keyed by type and has no class-to-type
			// index.
			Iterator iterator = instance.filterTypeClassHashMap.keySet().iterator();
			while (iterator.hasNext()) {
				MagicFilterType tempFilterType = (MagicFilterType) iterator.next();
				// Compares exact runtime classes with equals, so an instance of a subclass of a
				// registered class does not match and yields NONE.
				if (mFilter.getClass().equals(instance.filterTypeClassHashMap.get(tempFilterType))) {
					mterType = tempFilterType;
					// Stops at the first match, which makes the result depend on iteration order
					// when one class appears under several types.
					break;
				}
			}
		}
		return mterType;
	}

}
