/*
 * Keeps two bitmaps per SurfaceView: lockCanvas draws on the back one, each post swaps it to the
 * front, and getFrame copies the front for screenshots.
 */
package com.briritor.dialsphere.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the surface compositor behind SurfaceView: Robolectric's own holder gives no canvas
 * and never calls surfaceCreated. Here a SurfaceView's holder draws into a bitmap of the view's
 * size. As the compositor does, the surface is created (surfaceCreated, surfaceChanged) before the
 * first draw once the view is laid out and shown in a started activity's window, and destroyed
 * (surfaceDestroyed) when the activity stops or the view leaves the window. Robolectric never
 * reports the window as visible, so the activity's start and stop stand for it.
 */
@Implements(SurfaceView.class)
public class SurfaceStandIn extends ShadowView {
    @RealObject
    private SurfaceView view;
    private final Holder holder = new Holder();

    @Implementation
    public SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    protected void onAttachedToWindow() {
        holder.shown = true;
        view.getViewTreeObserver().addOnPreDrawListener(holder);
        activity().registerActivityLifecycleCallbacks(holder);
    }

    @Implementation
    protected void onDetachedFromWindow() {
        view.getViewTreeObserver().removeOnPreDrawListener(holder);
        activity().unregisterActivityLifecycleCallbacks(holder);
        holder.destroy();
    }

    private Activity activity() {
        Context context = view.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** the last frame posted to the surface, or null while there is no surface */
    public Bitmap getFrame() {
        synchronized (holder) {
            return holder.front == null ? null : holder.front.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    class Holder implements SurfaceHolder, ViewTreeObserver.OnPreDrawListener, Application.ActivityLifecycleCallbacks {
        private final List<Callback> callbacks = new ArrayList<Callback>();
        private Bitmap front;
        private Bitmap back;
        private boolean creating;
        private boolean shown;

        @Override
        public void onActivityStarted(Activity activity) {
            shown = true;
            view.post(() -> onPreDraw());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            shown = false;
            destroy();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public boolean onPreDraw() {
            int width = view.getWidth();
            int height = view.getHeight();
            if (front == null && shown && width > 0 && height > 0 && view.isShown()) {
                synchronized (this) {
                    front = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                creating = true;
                for (Callback callback : new ArrayList<Callback>(callbacks)) {
                    callback.surfaceCreated(this);
                    callback.surfaceChanged(this, PixelFormat.TRANSPARENT, width, height);
                }
                creating = false;
            }
            return true;
        }

        void destroy() {
            if (front != null) {
                for (Callback callback : new ArrayList<Callback>(callbacks)) {
                    callback.surfaceDestroyed(this);
                }
                synchronized (this) {
                    front = null;
                    back = null;
                }
            }
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return creating;
        }

        /**
         * Type, fixed size, layout sizing, format and keep-screen-on requests are all ignored; the
         * bitmaps always take the view's size at creation.
         */
        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public synchronized Canvas lockCanvas(Rect dirty) {
            // The dirty rectangle is ignored: the canvas spans the whole back bitmap, where a real
            // surface clips to that rectangle.
            return back == null ? null : new Canvas(back);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            if (back != null) {
                Bitmap posted = back;
                back = front;
                front = posted;
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }

        @Override
        public Surface getSurface() {
            // Null, where a real holder gives its Surface.
            return null;
        }
    }
}
