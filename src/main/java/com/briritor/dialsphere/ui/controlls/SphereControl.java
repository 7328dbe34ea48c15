/*
 * Hosts the contact sphere on a transparent surface. surfaceCreated builds a ContactSphere from
 * stored preferences, sets running and starts a RenderThread, and surfaceDestroyed stops and joins
 * that thread. pause only clears the thread's running flag, so resume then needs a new thread,
 * because a Java Thread cannot be started twice. Touches inside the inscribed circle go to the
 * rotation detector and then to the fling logic; onRotate, tick, drawSphere and onTouchEvent use
 * the renderer, which exists only after the first surfaceCreated. Fixed PercentBounds factors let
 * SphereShaper size and place it.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.briritor.dialsphere.contact.Point2;
import com.briritor.dialsphere.contact.RotationGestureDetector;
import com.briritor.dialsphere.contact.RotationListener;
import com.briritor.dialsphere.indicator.CallRecord;
import com.briritor.dialsphere.indicator.ContactSphere;
import com.briritor.dialsphere.listener.PercentBounds;
import com.briritor.dialsphere.model.ContactFilter;
import com.briritor.dialsphere.render.RenderThread;

import java.util.ArrayList;

public class SphereControl extends SurfaceView implements SurfaceHolder.Callback, PercentBounds, RotationListener {

    private final Context context;
    private ContactSphere renderer;
    private RenderThread renderThread;
    private ThreadClockListener threadClockHandler;
    private boolean running;
    private String avgFps;
    private final RotationGestureDetector gestures;

    public SphereControl(Context context) {
        this(context, null);
    }

    public SphereControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        setFocusable(true);

        // Gestures
        this.gestures = new RotationGestureDetector(this);
    }

    private void startRendering() {
        // running is true only between surfaceCreated and surfaceDestroyed, so calling resume
        // before the surface exists does nothing.
        if (running) {
            // Create the thread if there isn't one OR if it is terminated or told to stop
            // and cannot be started again
            if (renderThread == null || renderThread.getState() == Thread.State.TERMINATED || !renderThread.isRunning()) {
                renderThread = new RenderThread(getHolder(), this);
            }

            // Start if it hasn't been started yet
            if (!renderThread.isRunning()) {
                renderThread.setRunning(true);
                renderThread.start();
            }
        }
    }

    private void stopRendering() {
        // Keeps retrying join after an interruption, so the render thread has ended before
        // surfaceDestroyed clears running and returns; renderThread must already exist here.
        boolean retry = true;
        while (retry) {
            try {
                renderThread.setRunning(false);
                renderThread.join();
                retry = false;
            } catch (InterruptedException e) {

            }
        }
    }

    public void resume() {
        startRendering();
    }

    public void drawSphere(Canvas canvas) {
        this.renderer.draw(canvas);
    }

    public void setItems(ArrayList<CallRecord> items, boolean showTypeRange, ContactFilter filter) {
        // Items passed before surfaceCreated are dropped, not kept for the renderer created later.
        if (this.renderer != null) {
            this.renderer.setContacts(items, showTypeRange, filter);
        }
    }

    @Override
    public float getWidthFactor() {
        // With the 0.1388888 offsets below, 0.1388888 + 0.7222222 + 0.1388888 comes to about one,
        // so in a square SphereShaper the control is a centred square; for 720 px, truncation
        // gives left 99 and width 519.
        return 0.7222222F;
    }

    @Override
    public float getHeightFactor() {
        return 0.7222222F;
    }

    @Override
    public float getXPercent() {
        return 0.1388888F;
    }

    @Override
    public float getYPercent() {
        return 0.1388888F;
    }

    @Override
    public boolean onRotate(MotionEvent event1, MotionEvent event2, double angle) {
        this.renderer.addRotation((float) angle);
        return true;
    }

    public void pause() {
        // Only flags the thread to stop, without joining; the next startRendering sees isRunning
        // false and creates a new thread.
        if (this.renderThread != null) {
            this.renderThread.setRunning(false);
        }
    }

    public void tick() {
        // The same timestamp goes to the renderer and then to the optional clock listener, which
        // therefore sees the renderer already updated.
        long time = System.currentTimeMillis();
        this.renderer.update(time);

        if (this.threadClockHandler != null) {
            threadClockHandler.onTick(time);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Check if the event touches the surface
        boolean handled = true;
        // Accepts only touches inside the circle centred at (width/2, width/2) with radius
        // width/2; the vertical distance is also measured from width/2. For width 400, a touch at
        // (350, 350) is about 212 px from the centre, so it is refused and any fling is cancelled.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int wDelta = getWidth() / 2;
        int dx = Math.abs(wDelta - x);
        int dy = Math.abs(wDelta - y);
        float absOffset = (float) Math.sqrt(dx * dx + dy * dy);
        if (absOffset > wDelta) {
            handled = false;
            if (this.renderer != null) {
                this.renderer.cancelFling();
            }
        } else {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The rotation detector sees each event first; fling handling runs only when it does not
        // consume the event.
        if (!this.gestures.onTouchEvent(event)) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.renderer.startFling(new Point2(event.getX(), event.getY()));
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.renderer.cancelFling();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Point2 p = new Point2(event.getX(), event.getY());
                    this.renderer.queueTarget(p);
                    break;
            }
        }

        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new renderer is made on each surface creation and preferences are read again; anything
        // set on the previous renderer, such as items, is not carried over.
        this.renderer = new ContactSphere(this.context);
        this.renderer.setSize(getWidth(), getHeight());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Both preferences are stored as strings and parsed here; a value that does not parse
        // throws NumberFormatException from this callback.
        float sensitivity = Float.parseFloat(prefs.getString("pref_key_rotation_speed", "1.0"));
        int fontSize = Integer.parseInt(prefs.getString("pref_key_font_size", "18"));
        this.renderer.setSensitivity(sensitivity);
        this.renderer.setTextSize(fontSize);

        // running must be set before startRendering, which does nothing while it is false.
        this.running = true;
        startRendering();
    }

    /**
     * Size changes after creation are not passed on; the renderer keeps the size given in
     * surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The thread is joined before running is cleared, so no drawing continues once this
        // callback returns.
        stopRendering();
        this.running = false;
    }

    public void setAvgFps(String fps) {
        this.avgFps = fps;
    }

    public void setThreadClockHandler(ThreadClockListener clockHandler) {
        this.threadClockHandler = clockHandler;
    }
}
