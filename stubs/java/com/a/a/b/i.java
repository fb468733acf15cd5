// Replacement written for this project: the loader configuration builder the app calls as
// com.a.a.b.i, handing on to Universal-Image-Loader's ImageLoaderConfiguration.Builder.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class i {
	private final ImageLoaderConfiguration.Builder builder;

	public i(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** Builds the configuration for {@link f#a(ImageLoaderConfiguration)}. */
	public ImageLoaderConfiguration a() {
		return builder.build();
	}
}
