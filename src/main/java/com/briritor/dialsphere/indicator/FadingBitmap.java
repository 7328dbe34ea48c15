/*
 * Draws a bitmap centred in a size-by-size square with an alpha that update advances. Alpha
 * follows a sine curve during FadeIn, stays put while Idle, and after fadeOut falls to zero, where
 * the bitmap becomes Obsolete. The first update of each fade only records its start time, so fades
 * are measured from that frame.
 */
package com.briritor.dialsphere.indicator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FadingBitmap {
	// Bitmap definition
	private final Bitmap bitmap;
	private final int width;
	private final int height;

	// Display definition
	private Paint paint;
	private float alpha;
	private final int size;
	private final float peakAlpha;

	// Animation variables
	private long startTime;
	private FadeState state;

	public FadingBitmap(Bitmap bitmap, int size) {
		this.bitmap = bitmap;
		this.size = size;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();

		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.state = FadeState.FadeIn;
		
		// sin(150°) is 0.5, so peakAlpha is 60, the alpha left when fade-in ends after peaking at
		// 120 at 90 degrees.
		this.peakAlpha = (float) Math.sin((float) Math.toRadians(150)) * 120.0f;
	}

	public void fadeOut() {
		if (this.state == FadeState.Obsolete) {
			return;
		}
		
		if(state == FadeState.FadeIn || state == FadeState.Idle) {
			// Fade-out is timed from the next update; calling again while already fading out keeps
			// the existing start time.
			startTime = 0;
		}
		this.state = FadeState.FadeOut;
	}

	public void update(long millis) {
		// Alpha follows a sine curve from 0 to 150 degrees over 600 ms
		if (state == FadeState.FadeIn) {
			if (startTime == 0) {
				startTime = millis;
			} else {
				// After 300 ms theta is 75 degrees, giving an alpha of about 116.
				double theta = (float) (millis - startTime) * 150 / 600;
				alpha = (float) Math.sin((float) Math.toRadians(theta)) * 120;
				if (theta >= 150) {
					state = FadeState.Idle;
				}
			}
		} else if (state == FadeState.FadeOut) {
			if (startTime == 0) {
				startTime = millis;
			} else {
				// add grows with total elapsed time and is subtracted from the current alpha every
				// frame, so the fade speeds up; from 60, an update 150 ms in subtracts 30.
				float add = (float) (millis - startTime) * peakAlpha
						/ 300;
				alpha = Math.max(0, alpha - add);
				if (alpha == 0) {
					state = FadeState.Obsolete;
				}
			}
		}
	}

	public void draw(Canvas canvas) {
		paint.setAlpha((int) alpha);
		// Integer division centres the bitmap; a 40-pixel bitmap in a size of 100 is drawn at 30.
		canvas.drawBitmap(bitmap, size / 2 - width / 2, size / 2 - height / 2,
				paint);
	}

	public boolean isObsolete() {
		return state == FadeState.Obsolete;
	}
}
