/*
 * Custom view that draws a circular progress indicator. The constructor reads colours, text size,
 * ring width, max, text visibility and style from XML attributes, with defaults for each. onDraw
 * paints a full background ring, then an optional centred percentage, then the progress as a ring
 * arc (style 0) or a filled sector (style 1). All geometry is taken from the view's width.
 */
package com.alsatix.ilexue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.mobile.Styleable;

public class RoundProgressBar extends View {

	private Paint paint;

	private int roundColor;

	private int roundProgressColor;

	private int textColor;

	private float textSize;

	private float roundWidth;

	/**
	 * Denominator for both the percentage and the sweep angle; defaults to 100.
	 */
	private int max;

	private int progress;
	
	private boolean showText;
	
	/**
	 * 0 draws a stroked ring arc with text, 1 a filled pie slice without text; any other value
	 * draws only the background ring.
	 */
	private int style;	

	public RoundProgressBar (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();
		
		TypedArray array = context.obtainStyledAttributes(attrs, Styleable.roundProgressBarAttrs);
		roundColor 			 = array.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		roundProgressColor 	 = array.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor 			 = array.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize 			 = array.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth 			 = array.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max 				 = array.getInteger(R.styleable.RoundProgressBar_max, 100);
		showText		 	 = array.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style				 = array.getInt(R.styleable.RoundProgressBar_style, 0);
		
		// Recycling returns the TypedArray to the shared pool, so it must not be read afterwards.
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		int centre 	= getWidth() / 2;
		// The circle is centred at (width/2, width/2) regardless of height; width 100 with ring
		// width 5 gives centre 50 and radius (int)47.5 = 47, keeping the stroke inside the bounds.
		int radius	= (int) (centre - roundWidth / 2);
		
		//画最外层的大圆环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, paint);	
		
		Log.e("log", centre + "");
		
		paint.setStrokeWidth(0);
		
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		
		// Float division avoids truncating to zero: progress 30 of max 200 gives 15.
		int percent = (int) (((float) progress / (float) max) * 100);
		
		float textWidth = paint.measureText(percent + "%");
		//当showText=true、百分比非0且为圆环样式时绘制文字
		if (showText && percent != 0 && style == 0) {
			// The x position centres the text by its measured width; the y position adds half the
			// text size so the baseline drops and the text sits near the centre.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
		}
		
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		switch (style) {
		case 0:			//圆环
			paint.setStyle(Paint.Style.STROKE);
			// The sweep uses integer math and starts at 0 degrees (3 o'clock): progress 1 of max 3
			// gives 120 degrees.
			canvas.drawArc(oval, 0, 360 * progress / max, false, paint);
			break;
		case 1:			//实心
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0) canvas.drawArc(oval, 0, 360 * progress / max, true, paint);
			break;
		}
	}

}
