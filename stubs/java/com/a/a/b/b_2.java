// Replacement written for this project: the display options the app holds as com.a.a.b.b_2,
// wrapping Universal-Image-Loader's DisplayImageOptions.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class b_2 {
	final DisplayImageOptions options;

	b_2(DisplayImageOptions options) {
		this.options = options;
	}
}
