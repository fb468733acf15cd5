// Replacement written for this project: the bitmap displayer the app calls as com.a.a.b.b.b;
// it shows the bitmap as it is, through Universal-Image-Loader's SimpleBitmapDisplayer.
package com.a.a.b.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class b implements BitmapDisplayer {
	private final SimpleBitmapDisplayer simple = new SimpleBitmapDisplayer();

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		simple.display(bitmap, imageAware, loadedFrom);
	}
}
