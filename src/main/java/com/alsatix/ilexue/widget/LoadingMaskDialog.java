/*
 * Semi-transparent loading dialog sized relative to the screen. onCreate sets the mask layout and
 * resets the window attributes. It then shrinks the window to two thirds of the screen width and
 * half its height, at 80% opacity.
 */
package com.alsatix.ilexue.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.alsatix.ilexue.mobile.R;

public final class LoadingMaskDialog extends AlertDialog {
	private Context context;

	public LoadingMaskDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_mask_layout);

		Window window = getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.x = 0;
		params.y = 0;
		window.setAttributes(params);
		window.setBackgroundDrawable(new BitmapDrawable());
		setCanceledOnTouchOutside(true);

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Display size comes from the Activity's window manager, so the context passed to the
		// constructor must be an Activity or the cast fails.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		layoutParams.alpha = 0.8f;
		// For a 1080×1920 screen this gives a 720×960 window.
		layoutParams.width = (screenWidth * 2) / 3;
		layoutParams.height = screenHeight / 2;
		window.setAttributes(layoutParams);
	}
}
