/*
 * Loads images from urls into ImageViews in three styles that differ only in decode size and
 * displayer. Each style builds its options from the one shared builder and passes them to show().
 * show() sets up the global loader on first use and then starts the load.
 */
package com.evrorex.tp005.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Shows images from urls through Universal Image Loader, with a default drawable while loading,
 * for an empty url and when loading fails.
 */
public class ImageLoadUtil {

	/** Plain image. */
	public void display(String url, ImageView imageView, int defaultResId) {
		// IN_SAMPLE_POWER_OF_2 decodes at a power-of-two fraction of full size, saving memory at
		// some cost in sharpness.
		show(url, imageView, options(defaultResId, ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new SimpleBitmapDisplayer()).build());
	}

	/** Advert image, decoded at the full size of the view. */
	public void displaygg(String url, ImageView imageView, int defaultResId) {
		show(url, imageView, options(defaultResId, ImageScaleType.EXACTLY)
				.displayer(new SimpleBitmapDisplayer()).build());
	}

	/** Round image (logos). */
	public void displayYuan(String url, ImageView imageView, int defaultResId) {
		show(url, imageView, options(defaultResId, ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new CircleBitmapDisplayer()).build());
	}

	/**
	 * Caches every image both in memory and on disk; the caller's scaleType decides how far the
	 * bitmap is reduced when decoded.
	 */
	private DisplayImageOptions.Builder options(int defaultResId, ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(scaleType);
	}

	private void show(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is a process-wide singleton: the first call sets it up with the default
		// configuration from the application context, so it holds no activity, and later calls
		// reuse it.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext()
					.getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView, options);
	}
}
