package com.alsatix.ilexue.mobile;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;

/**
 * Full-screen image slideshow that exits on any key or touch.
 */
public class ScreenSaverAct
extends BaseAct {
    ImageView screenImage;
    private View saverLayout;
    private final int mode = 1;
    private Timer timer;
    private int delayMillis = 5000;
    Handler handler = new ScreenSaverHandler(this);
    PowerManager.WakeLock wakeLock;
    int[] guideImages = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
    int imageIndex;
    private ScreenOffReceiver screenReceiver;
    Bitmap currentBitmap;

    /**
     * Cancels the timer before finishing, so scheduled tasks stop after the activity closes.
     */
    final void exitSaver() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is FEATURE_NO_TITLE. The flags that follow are FULLSCREEN, DISMISS_KEYGUARD and
        // SHOW_WHEN_LOCKED, so the saver shows over the lock screen.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().addFlags(4194304);
        this.getWindow().addFlags(524288);
        View view = this.getLayoutInflater().inflate(R.layout.act_screen_saver, null);
        this.saverLayout = view;
        this.setContentView(this.saverLayout);
        ImageView imageView = (ImageView)this.findViewById(R.id.screen_saver_image);
        this.screenImage = imageView;
        Timer timer = new Timer();
        this.timer = timer;
        ScreenSaverTimerTask screenSaverTimerTask = new ScreenSaverTimerTask(this);
        int n = this.delayMillis;
        // Runs at once, then every delayMillis (5000 ms).
        timer.schedule(screenSaverTimerTask, 0L, (long)n);
        // The flags combine SCREEN_DIM_WAKE_LOCK, ACQUIRE_CAUSES_WAKEUP and ON_AFTER_RELEASE.
        PowerManager.WakeLock wakeLock = ((PowerManager)this.getSystemService("power")).newWakeLock(805306374, "SimpleTimer");
        this.wakeLock = wakeLock;
        ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver(this, (byte)0);
        this.screenReceiver = screenOffReceiver;
        IntentFilter intentFilter = new IntentFilter("com.suocheng.ilexue.action.screen");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        this.registerReceiver(this.screenReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        this.timer.cancel();
        this.unregisterReceiver(this.screenReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key closes the saver; the event is always reported as handled.
        super.onKeyDown(keyCode, event);
        this.exitSaver();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock taken in onResume; acquire and release must stay balanced.
        this.wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.wakeLock.acquire();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.exitSaver();
        return true;
    }
}
