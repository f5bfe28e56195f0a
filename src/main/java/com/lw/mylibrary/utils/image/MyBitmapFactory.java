/*
 * Bitmap helpers: decoding a downsampled thumbnail from a file, and reporting the bytes per pixel
 * of a bitmap's config.
 */
package com.lw.mylibrary.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 和Bitmap操作有关的工具类
 */
public class MyBitmapFactory {
	/**
	 * 压缩图片，获取图片缩略图
	 * 
	 * @param bitmapPath
	 *            图片地址
	 * @param targetHeight
	 *            缩略图的高
	 * @return 返回缩略图位图
	 */
	public static Bitmap getAutomaticThumbnail(String bitmapPath, int targetHeight) {		
		// A height of zero falls back to 200 pixels.
		if(targetHeight == 0){
			targetHeight = 200;
		}	
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions into options, so the sample size can be
		// chosen before any pixels are loaded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(bitmapPath, options);
		options.inJustDecodeBounds = false;
		// Integer division, so a 1000-pixel-high image at target 200 gives 5; a shorter image
		// gives 0, which becomes 1.
		int sampleSize = (int) (options.outHeight / targetHeight);
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(bitmapPath, options);
	}

	public static int getBitmapColorValue(Bitmap srcBitmap) {
		// 颜色类型占用的内存的大小
		int color = 1;
		// A null config, or one the switch does not list, keeps the default of 1 byte.
		Bitmap.Config bitmapConfig = srcBitmap.getConfig();
		if (bitmapConfig != null) {
			switch (bitmapConfig) {
			case ARGB_4444:
				color = 2;
				break;
			case ARGB_8888:
				color = 4;
				break;
			case RGB_565:
				color = 2;
				break;
			case ALPHA_8:
				color = 1;
				break;
			}
		}
		return color;
	}
}
