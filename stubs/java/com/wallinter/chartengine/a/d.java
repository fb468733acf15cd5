// Stand-in written for this project: the point style of the chart library the app calls as
// com.wallinter.chartengine.a.d. Points are always drawn as circles.
package com.wallinter.chartengine.a;

public enum d {
	CIRCLE
}
