/*
 * Runs a full-screen saver that a Timer drives by running a ScreenSaverTimerTask at once and then
 * every 5 seconds. The activity also holds a ScreenSaverHandler, four guide drawables and an image
 * index. Any key press or touch calls exitSaver, which cancels the timer and finishes. A
 * dim-screen wake lock is held from onResume to onPause, and a ScreenOffReceiver is registered for
 * a custom broadcast action from onCreate until onDestroy.
 */
package com.alsatix.ilexue.mobile;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Timer;

public class ScreenSaverAct
extends BaseAct {
    ImageView screenImage;
    private View saverLayout;
    private final int mode = 1;
    private Timer timer;
    /**
     * Timer period in milliseconds, and also the gap between runs after the first one, which runs
     * with no delay.
     */
    private int delayMillis = 5000;
    Handler handler = new ScreenSaverHandler(this);
    PowerManager.WakeLock wakeLock;
    int[] guideImages = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
    int imageIndex;
    private ScreenOffReceiver screenReceiver;
    Bitmap currentBitmap;

    final void exitSaver() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title, full screen, and shown over the lock screen.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.saverLayout = this.getLayoutInflater().inflate(R.layout.act_screen_saver, null);
        this.setContentView(this.saverLayout);
        this.screenImage = (ImageView)this.findViewById(R.id.screen_saver_image);
        this.timer = new Timer();
        this.timer.schedule(new ScreenSaverTimerTask(this), 0L, this.delayMillis);
        // SCREEN_DIM keeps the screen on, possibly dimmed. ACQUIRE_CAUSES_WAKEUP turns the screen
        // on when the lock is taken, and ON_AFTER_RELEASE resets the user-activity timer on
        // release so the screen does not switch off at once. The lock is only created here;
        // onResume acquires it.
        this.wakeLock = ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "SimpleTimer");
        this.screenReceiver = new ScreenOffReceiver(this, (byte)0);
        IntentFilter intentFilter = new IntentFilter("com.suocheng.ilexue.action.screen");
        this.registerReceiver(this.screenReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // exitSaver may already have cancelled the timer; a second Timer.cancel call has no
        // effect.
        this.timer.cancel();
        this.unregisterReceiver(this.screenReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, ends the saver, and returning true marks the key as handled.
        super.onKeyDown(keyCode, event);
        this.exitSaver();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released here and taken again in onResume, so each acquire is paired with a release
        // across every pause.
        this.wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.wakeLock.acquire();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch at all ends the saver and is reported as handled.
        this.exitSaver();
        return true;
    }
}
