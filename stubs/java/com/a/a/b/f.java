// Replacement written for this project: the image loader the app calls as com.a.a.b.f,
// handing on to Universal-Image-Loader's ImageLoader.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class f {
	private static f instance;
	private final ImageLoader loader = ImageLoader.getInstance();

	private f() {
	}

	/** The single loader. */
	public static synchronized f a() {
		if (instance == null) {
			instance = new f();
		}
		return instance;
	}

	/** Initialises the loader with a configuration from {@link i#a()}. */
	public void a(ImageLoaderConfiguration config) {
		loader.init(config);
	}

	/** Loads the image at uri into view with the given options. */
	public void displayImage(String uri, ImageView view, b_2 options) {
		loader.displayImage(uri, view, options == null ? null : options.options);
	}
}
