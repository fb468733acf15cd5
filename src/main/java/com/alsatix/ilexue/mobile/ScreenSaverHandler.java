/*
 * Advances the screensaver image each time a message with what 1 arrives, cycling through the
 * activity's guideImages by index modulo their count. It frees the previous bitmap, decodes the
 * next resource at reduced size, and plays a scale animation on the image view.
 */
package com.alsatix.ilexue.mobile;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ScreenSaverHandler extends Handler {
	
	final ScreenSaverAct activity;
	
	ScreenSaverHandler(ScreenSaverAct activity) {
		this.activity=activity;
	}
    
	@Override
	public void handleMessage(Message msg) {
      switch (msg.what) {
         case 1:
        	 this.activity.imageIndex++;
        	 if(this.activity.currentBitmap != null) {
        		 // The previous bitmap is recycled before a new one is assigned, so only one
        		 // decoded image is held at a time.
        		 this.activity.currentBitmap.recycle();
        	 }
        	 int resId = this.activity.guideImages[this.activity.imageIndex % this.activity.guideImages.length];
        	 // read the image size first, then decode it scaled down by its larger side
        	 BitmapFactory.Options options = new BitmapFactory.Options();
        	 options.inJustDecodeBounds = true;
        	 BitmapFactory.decodeResource(this.activity.getResources(), resId, options);
        	 // These are integer divisions done before the float conversion: 2048x1536 gives 2 and
        	 // 1, so inSampleSize is 3, and anything under 1024 on both sides gives 0 and a sample
        	 // size of 1.
        	 float widthScale = options.outWidth / 1024;
        	 float heightScale = options.outHeight / 1024;
        	 options.inSampleSize = (int) ((widthScale > heightScale ? widthScale : heightScale) + 1.0F);
        	 options.inJustDecodeBounds = false;
        	 options.inPurgeable = true;
             this.activity.currentBitmap = BitmapFactory.decodeResource(this.activity.getResources(), resId, options);
             this.activity.screenImage.setImageBitmap(this.activity.currentBitmap);
    		 Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.anim_scale_big);
    		 this.activity.screenImage.startAnimation(anim);
             break;      
      }              
    }
}
