// Replacement written for this project: the display options builder the app calls as
// com.a.a.b.c_2, handing on to Universal-Image-Loader's DisplayImageOptions.Builder.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** Keeps loaded images in memory. */
	public c_2 a() {
		builder.cacheInMemory(true);
		return this;
	}

	/** Keeps loaded images on disk. */
	public c_2 b() {
		builder.cacheOnDisk(true);
		return this;
	}

	/** Sets how a loaded bitmap is shown. */
	public c_2 a(com.a.a.b.b.b displayer) {
		builder.displayer(displayer);
		return this;
	}

	/** Builds the options. */
	public b_2 c() {
		return new b_2(builder.build());
	}
}
