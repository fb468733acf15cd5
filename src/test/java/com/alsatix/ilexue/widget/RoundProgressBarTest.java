/*
 * Draws a RoundProgressBar laid out at 200 by 200 pixels onto a Canvas subclass that records each
 * circle, arc and text call as a string. The strings are compared for a stroke style, a fill style
 * and no XML attributes at all.
 */
package com.alsatix.ilexue.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundProgressBarTest {

	/** Notes each shape with the paint's colour, stroke width and style at the moment it is drawn. */
	static class Recorder extends Canvas {
		final List<String> shapes = new ArrayList<String>();

		private void note(String shape, Paint paint) {
			// %08x prints the ARGB colour as eight hex digits, so 0xff112233 gives ff112233, and
			// %.0f rounds the stroke width.
			shapes.add(String.format("%s #%08x w%.0f %s", shape, paint.getColor(), paint.getStrokeWidth(), paint.getStyle()));
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			note(String.format("circle %.0f,%.0f r%.0f", cx, cy, radius), paint);
		}

		@Override
		public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
			note(String.format("arc %.0f,%.0f-%.0f,%.0f %.0f+%.0f %b", oval.left, oval.top, oval.right, oval.bottom, start, sweep, center), paint);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			note("text " + text, paint);
		}
	}

	private static List<String> draw(String style, String width) {
		Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
		// With a null style no attribute is set, so the third case shows the bar's own defaults.
		if (style != null)
			attrs.addAttribute(R.attr.roundColor, "#ff112233").addAttribute(R.attr.roundProgressColor, "#ff445566")
					.addAttribute(R.attr.roundWidth, width).addAttribute(R.attr.style, style);
		RoundProgressBar bar = new RoundProgressBar(TestSupport.app(), attrs.build());
		bar.layout(0, 0, 200, 200);
		Recorder canvas = new Recorder();
		bar.draw(canvas);
		return canvas.shapes;
	}

	@Test
	public void drawsRingAndProgressWithItsXmlAttributesOrDefaults() {
		// Radius is the centre minus half the stroke width, 100 − 10/2 = 95, and the oval is the
		// centre ± 95. Start and sweep are both 0.
		assertEquals(List.of("circle 100,100 r95 #ff112233 w10 STROKE", "arc 5,5-195,195 0+0 false #ff445566 w10 STROKE"),
				draw("STROKE", "10px"));
		// With FILL the ring still records STROKE, and no arc appears.
		assertEquals(List.of("circle 100,100 r90 #ff112233 w20 STROKE"), draw("FILL", "20px"));
		// Width 5 gives 100 − 2.5 = 97.5, recorded as 97, so the oval runs from 3 to 197.
		assertEquals(List.of("circle 100,100 r97 #ffff0000 w5 STROKE", "arc 3,3-197,197 0+0 false #ff00ff00 w5 STROKE"),
				draw(null, null));
	}
}
