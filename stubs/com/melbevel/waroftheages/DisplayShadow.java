package com.melbevel.waroftheages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's display (the host, Robolectric, gives a SurfaceView no surface): a
 * shadow of SurfaceView whose holder has a valid Surface and hands out a Canvas over a Bitmap of
 * the view's size (the display's while the view has none), so the render loops draw for real.
 * The last posted frame is kept for screenshots.
 */
@Implements(SurfaceView.class)
public class DisplayShadow extends ShadowSurfaceView {

    /** The frame that was posted last by any surface. */
    static volatile Bitmap lastFrame;

    private final SurfaceHolder holder = new Holder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    private class Holder implements SurfaceHolder {
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };
        private Bitmap frame;

        @Override
        public Canvas lockCanvas() {
            int width = realView.getWidth();
            int height = realView.getHeight();
            if (width == 0 || height == 0) {
                DisplayMetrics metrics = realView.getResources().getDisplayMetrics();
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            }
            if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
                frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(frame);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            lastFrame = frame;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            return frame == null ? new Rect() : new Rect(0, 0, frame.getWidth(), frame.getHeight());
        }

        /**
         * Callbacks are dropped in this stub, so surfaceCreated, surfaceChanged and
         * surfaceDestroyed never fire, unlike Android, which calls them as the surface comes and
         * goes.
         */
        @Override public void addCallback(Callback callback) {}
        @Override public void removeCallback(Callback callback) {}
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) {}
        @Override public void setFixedSize(int width, int height) {}
        @Override public void setSizeFromLayout() {}
        @Override public void setFormat(int format) {}
        @Override public void setKeepScreenOn(boolean screenOn) {}
    }
}
