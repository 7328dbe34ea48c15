package com.briritor.dialsphere.render;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.briritor.dialsphere.contact.ContactLoader;
import com.briritor.dialsphere.ui.controlls.SphereControl;

/**
 * Game loop that ticks and draws the sphere about every 33 ms (roughly 30 fps) on a SurfaceHolder
 * canvas.
 */
public class RenderThread extends Thread {

    private static final String TAG = RenderThread.class.getSimpleName();

    private SurfaceHolder surfaceHolder;
    private SphereControl sphereControl;
    /**
     * Read by the loop on every pass and written from other threads; it is volatile, so a change
     * is seen on the next pass.
     */
    private volatile boolean running;

    public RenderThread(SurfaceHolder surfaceHolder, SphereControl sphereControl) {
        this.surfaceHolder = surfaceHolder;
        this.sphereControl = sphereControl;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        Log.d(TAG, "Starting game loop");
        //load the contacts before the loop starts
        ContactLoader.getInstance().refresh();

        // Contacts are refreshed once before the first frame, so frames only show data already in
        // memory.
        while(running) {
            Canvas c = null;
            try {
                c = surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {
                    long lastFrameTime = System.currentTimeMillis();
                    //do tasks
                    sphereControl.tick();
                    //do rendering
                    sphereControl.drawSphere(c);

                    //one frame lasts 33 ms
                    final long renderTime = System.currentTimeMillis() - lastFrameTime;
                    // For example, a 40 ms frame gives -7, so there is no sleep and the catch-up
                    // below runs one extra tick.
                    final int sleepTime = (int)(33L - renderTime);

                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {}
                    }

                    //skip at most 5 frames to catch up
                    int skippedFrames = 0;
                    long currentTime = sleepTime;

                    // Catch-up runs extra ticks without drawing, at most 5 per frame, so one slow
                    // frame cannot stall the loop.
                    while(currentTime < 0 && skippedFrames < 5) {
                        sphereControl.tick();
                        currentTime += 33;
                        skippedFrames++;
                    }

                    if(skippedFrames > 0) {
                        Log.d(TAG, "Skipped:" + skippedFrames);
                    }
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if(c != null) {
                    // Posting happens outside the synchronized block, after the frame has been
                    // drawn.
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
