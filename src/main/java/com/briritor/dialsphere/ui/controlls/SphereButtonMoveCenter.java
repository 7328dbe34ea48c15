/*
 * Touch handling for the centre swipe control. onTouchEvent keeps an anchor point and turns each
 * horizontal step of more than 20 pixels into swipeUp or swipeDown; these fire the handler once
 * per direction change and start a RepeatTimer. The timer's onTick re-fires whichever direction
 * flag is set, and release or cancel clears both flags, stops the timer and reports the end. While
 * pressed the background is the hot or locked drawable, and on release the plain centre drawable,
 * all from the theme read in the constructor. ContactsFragment is the handler and sets locked from
 * its load results.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.briritor.dialsphere.contact.Point2;
import com.briritor.dialsphere.contact.RepeatTimer;
import com.briritor.dialsphere.contact.StartMode;
import com.briritor.dialsphere.contact.TickListener;
import com.briritor.dialsphere.listener.LifecycleListener;
import com.briritor.dialsphere.listener.PercentBounds;
import com.briritor.dialsphere.listener.Theme;
import com.briritor.dialsphere.theme.ThemeManager;

/**
 * Centre button that turns horizontal drags into handler callbacks. A drag right calls onSwipeUp,
 * a drag left calls onSwipeDown, and release or cancel calls onSwipeEnd. While a direction is held,
 * a timer repeats its callback.
 */
public class SphereButtonMoveCenter extends Button implements PercentBounds, TickListener {
    /**
     * Set up for the FirstDelayed start mode with an interval of 300 and ticks sent to onTick;
     * start is later given twice that interval.
     */
    private final RepeatTimer swipeTimer;
    /**
     * Anchor of the current drag; null between presses, and moves are ignored while it is null.
     */
    private Point2 touchPoint;
    private boolean swipingDown;
    private boolean swipingUp;
    /**
     * Read once here, so a theme change reaches only buttons created afterwards.
     */
    private Theme theme;
    /**
     * Only selects the pressed drawable; drags still report swipes while locked.
     */
    private boolean locked;
    private LifecycleListener swipeHandler;

    public SphereButtonMoveCenter(Context context) {
        this(context, null);
    }

    public SphereButtonMoveCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        theme = ThemeManager.getInstance().getTheme();
        swipeTimer = new RepeatTimer();
        swipeTimer.setStartMode(StartMode.FirstDelayed);
        swipeTimer.setInterval(300);
        swipeTimer.setTickListener(this);
    }

    /**
     * Fires onSwipeUp once on entering this direction. onTick repeats it afterwards. A reversed
     * drag switches direction and fires the opposite callback at once.
     */
    private void swipeUp() {
        // The guard turns repeated moves in the same direction into no-ops, leaving repeats to the
        // timer.
        if (!swipingUp) {
            swipingDown = false;
            swipingUp = true;

            if (swipeHandler != null) {
                swipeHandler.onSwipeUp();
            }

            // A reversal finds the timer already running and only flips the flags, so the repeats
            // go on without a restart.
            if (!swipeTimer.isRunning()) {
                swipeTimer.start(300 * 2);
            }
        }
    }

    private void swipeDown() {
        if (!swipingDown) {
            swipingDown = true;
            swipingUp = false;

            if (swipeHandler != null) {
                swipeHandler.onSwipeDown();
            }

            if (!swipeTimer.isRunning()) {
                swipeTimer.start(300 * 2);
            }
        }
    }

    /**
     * Always stops the timer and calls onSwipeEnd, even after a plain tap with no swipe.
     */
    private void resetSwipe() {
        swipingDown = false;
        swipingUp = false;
        swipeTimer.stop();
        if (swipeHandler != null) {
            swipeHandler.onSwipeEnd();
        }
    }

    @Override
    public void onTick() {
        // swipeUp and swipeDown always set the two flags as a pair, so at most one branch fires
        // per tick, and none after resetSwipe.
        if (this.swipeHandler != null) {
            if (swipingDown) {
                this.swipeHandler.onSwipeDown();
            }

            if (swipingUp) {
                this.swipeHandler.onSwipeUp();
            }
        }
    }

    @Override
    public float getHeightFactor() {
        return 0.2361111f;
    }

    @Override
    public float getWidthFactor() {
        return 0.6916666f;
    }

    @Override
    public float getXPercent() {
        return 0.1555555f;
    }

    @Override
    public float getYPercent() {
        return 0.7611111f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (locked) {
                    setBackgroundResource(theme.getSwipeCenterLockedDrawable());
                } else {
                    setBackgroundResource(theme.getSwipeCenterHotDrawable());
                }

                touchPoint = new Point2(event.getX(), event.getY());
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                setBackgroundResource(theme.getSwipeCenterDrawable());
                touchPoint = null;
                resetSwipe();
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // Without a handler, moves are dropped entirely.
                if (touchPoint != null && swipeHandler != null) {
                    Point2 newP = new Point2(event.getX(), event.getY());

                    // Only the horizontal distance from the anchor counts. Example: press at x
                    // 100; a move to 115 does nothing, a move to 125 (25 > 20) calls swipeUp and
                    // moves the anchor to 125, and a move back to 100 calls swipeDown.
                    if (Math.abs(touchPoint.x - newP.x) > 20) {
                        if (newP.x > touchPoint.x) {
                            swipeUp();
                        } else {
                            swipeDown();
                        }
                        touchPoint = newP;
                    }
                }
            }
            break;
        }

        // Every event is consumed and super.onTouchEvent is never called, so Button's own press
        // and click handling does not run for touches.
        return true;
    }

    /**
     * Read at the next ACTION_DOWN to pick the pressed background.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSwipeHandler(LifecycleListener listener) {
        swipeHandler = listener;
    }
}
