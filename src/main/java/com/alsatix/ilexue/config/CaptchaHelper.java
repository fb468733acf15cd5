/*
 * Makes image codes from one shared instance. getImage() picks four random characters and draws
 * each onto a 100 by 40 white bitmap in its own colour at its own height, then draws four random
 * lines over them. It stores the code it drew, so getCode() always answers for the image made most
 * recently, whichever caller asked for it.
 */
package com.alsatix.ilexue.config;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 验证码: draws a random code into a bitmap and keeps the code of the last image drawn.
 */
public final class CaptchaHelper {

	/**
	 * Digits 2 to 9 and Latin letters without 0, 1, I, O, i, l and o: 55 symbols, each picked with
	 * equal chance by nextInt.
	 */
	private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz"
			.toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 100;
	private static final int HEIGHT = 40;
	private static final int LINE_COUNT = 4;

	private static CaptchaHelper instance;

	private final Random random = new Random();
	private String code;

	private CaptchaHelper() {
	}

	/**
	 * Synchronized so that concurrent first calls still create one instance, whose code field
	 * every caller then shares.
	 */
	public static synchronized CaptchaHelper getInstance() {
		if (instance == null) {
			instance = new CaptchaHelper();
		}
		return instance;
	}

	/**
	 * Draws a new code (4 characters, each in its own colour and height, crossed by a few lines)
	 * and returns the image; getCode() then returns that code.
	 */
	public Bitmap getImage() {
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(HEIGHT * 0.7f);
		paint.setFakeBoldText(true);

		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			char c = CHARS[random.nextInt(CHARS.length)];
			buffer.append(c);
			paint.setColor(randomColor());
			// Integer arithmetic: 84 * i is divided by 4 before the float conversion, so the
			// characters start at x = 8, 29, 50 and 71.
			float x = 8 + i * (WIDTH - 16) / CODE_LENGTH;
			// The baseline is 28 plus 0 to 7 pixels, so each character sits a little higher or
			// lower than its neighbours.
			float y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 5);
			canvas.drawText(String.valueOf(c), x, y, paint);
		}
		// Stored only after all four characters are picked. Before the first getImage() call,
		// getCode() returns null.
		code = buffer.toString();

		// The lines come after the text, so they cross over the characters rather than under them.
		paint.setStrokeWidth(1);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	// dark enough to read on white
	private int randomColor() {
		// Each channel is 0 to 159, never the bright upper range.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
