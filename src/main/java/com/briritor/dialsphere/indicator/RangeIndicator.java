/*
 * Draws either two tilted range labels or one centred label with an alpha that update moves
 * through a state machine. reset starts FadeIn towards 200, Hold keeps 200 for 2000 ms after its
 * first update, FadeOut drops back to the idle 30, and None hides the indicator entirely. setText
 * switches to None when either bound is empty, and layout must run before draw so the text has
 * positions. The first update of each fade only records its start time; later ones add to the
 * current alpha an amount that grows with elapsed time.
 */
package com.briritor.dialsphere.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.contact.StringUtils;
import com.briritor.dialsphere.listener.Theme;
import com.briritor.dialsphere.theme.ThemeManager;

public class RangeIndicator {
	private final static float IDLE_ALPHA = 30;
	private final static float HOLD_ALPHA = 200;
	private final static int ANIM_ALPHA_STEP = 170;
	private final static int ANIM_DURATION_ENTRY = 800;
	private final static int ANIM_DURATION_HOLD = 2000;
	private final float boundsTextSize;
	private final float centerTextSize;

	private final Paint paint;
	private float alpha;
	private float leftX;
	private float rightX;
	private float centerX;
	private float baselineY;
	private String leftText;
	private String rightText;
	private String centerText;

	private long startTime;
	private long holdUntil;
	private boolean singleLine;
	private IndicatorState state;

	/**
	 * Text colour comes from the current theme, with the accent colour as a glow-like shadow.
	 */
	public RangeIndicator(Context ctx) {
		Theme theme = ThemeManager.getInstance()
				.getTheme();

		boundsTextSize = ctx.getResources().getDimensionPixelSize(
				R.dimen.range_bounds_indicator_text_size);
		centerTextSize = ctx.getResources().getDimensionPixelSize(
				R.dimen.range_center_indicator_text_size);

		this.paint = new Paint();
		this.paint.setColor(theme.getTextColor());
		this.paint.setAlpha((int) IDLE_ALPHA);
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(boundsTextSize);
		this.paint.setShadowLayer(4, 0, 0, theme.getAccentColor());
		this.state = IndicatorState.Idle;
	}

	/**
	 * Any call restarts the fade timing; in Hold it only restarts the 2000 ms hold window instead
	 * of fading in again.
	 */
	public void reset() {
		// Start trigger animation
		startTime = 0;
		
		if(state == IndicatorState.Idle || state == IndicatorState.None) {
			state = IndicatorState.FadeIn;
			holdUntil = 0;
		} else if (state == IndicatorState.Hold) {
			holdUntil = 0;
		} else if (state == IndicatorState.FadeOut) {
			state = IndicatorState.FadeIn;
			holdUntil = 0;
		}
	}

	/**
	 * For a width of 500: leftX is 100, rightX is 400, centerX is 250 and the baseline sits at
	 * 400, four fifths down.
	 */
	public void layout(float width) {
		this.leftX = width / 5;
		this.rightX = leftX * 4;
		this.baselineY = rightX;
		this.centerX = width / 2;
	}

	public void update(long millis) {
		if (state == IndicatorState.None) {
			return;
		}

		if (state == IndicatorState.Idle) {
			alpha = IDLE_ALPHA;
		} else if (state == IndicatorState.Hold) {
			if (holdUntil == 0) {
				// The hold window starts at the first update after entering Hold.
				holdUntil = millis + ANIM_DURATION_HOLD;
			}
			
			// Only once the time strictly passes holdUntil does the fade-out begin, with its start
			// time cleared for the next update to set.
			if(millis > holdUntil) {
				state = IndicatorState.FadeOut;
				startTime = 0;
			} else {
				alpha =  HOLD_ALPHA;
			}
		} else {
			if (startTime == 0) {
				startTime = millis;
			} else {
				// This is integer arithmetic: 400 ms after the start gives 400 * 170 / 800 = 85,
				// so alpha 30 reaches 115, and a later frame's larger step is capped at 200.
				float add = (millis - startTime) * ANIM_ALPHA_STEP
						/ ANIM_DURATION_ENTRY;
				if (state == IndicatorState.FadeIn) {
					alpha = Math.min(HOLD_ALPHA, alpha + add);
					if (alpha == HOLD_ALPHA) {
						state = IndicatorState.Hold;
					}
				} else {
					// Fade out
					alpha = Math.max(IDLE_ALPHA, alpha - add);
					// Reaching exactly the idle alpha ends the fade-out, since max clamps it
					// there.
					if (alpha == IDLE_ALPHA) {
						state = IndicatorState.Idle;
					}
				}
			}
		}
	}

	public void draw(Canvas canvas) {
		if (state == IndicatorState.None) {
			return;
		}

		// Alpha is applied on every draw because update can change it between frames.
		paint.setAlpha((int) alpha);
		
		// The centred label uses the larger centre text size; the text it measures must have been
		// set through setCenterText.
		if (singleLine) {
			Rect bound = new Rect();
			paint.setTextSize(centerTextSize);
			paint.getTextBounds(centerText, 0, centerText.length(), bound);
			canvas.drawText(centerText, centerX - bound.width() / 2, baselineY,
					paint);
		} else {
			Rect bound = new Rect();
			paint.setTextSize(boundsTextSize);
			paint.getTextBounds(leftText, 0, leftText.length(), bound);

			float leftRecordX = leftX - bound.width() / 2;
			canvas.save();
			// Each bound label is tilted ten degrees about its own anchor, left counter-clockwise
			// and right clockwise, with save and restore undoing the rotation.
			canvas.rotate(-10f, leftX, baselineY);
			canvas.drawText(leftText, leftRecordX, baselineY, paint);
			canvas.restore();

			bound = new Rect();
			paint.getTextBounds(rightText, 0, rightText.length(), bound);
			float rightRecordX = rightX - bound.width() / 2;
			canvas.save();
			canvas.rotate(10f, rightX, baselineY);
			canvas.drawText(rightText, rightRecordX, baselineY, paint);
			canvas.restore();
		}
	}

	public void setCenterText(String centerText) {
		// State is left unchanged, so an indicator already in None stays hidden.
		singleLine = true;
		this.centerText = centerText;
	}

	public void setText(String leftText, String rightText) {
		singleLine = false;
		this.leftText = leftText;
		this.rightText = rightText;

		// Either bound being empty hides the indicator; otherwise a hidden one returns to Idle
		// while other states keep animating.
		if (StringUtils.isEmpty(this.leftText) || StringUtils.isEmpty(this.rightText)) {
			this.state = IndicatorState.None;
		} else if(this.state == IndicatorState.None) {
			this.state = IndicatorState.Idle;
		}
	}
}
