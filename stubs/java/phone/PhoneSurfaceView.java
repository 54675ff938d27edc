package phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Phone stand-in, not part of the app: the display surface of each SurfaceView. Robolectric's own
 * holder gives no canvas and calls no callback; this one is a real bitmap of the view's laid-out
 * size. Phone calls the callbacks as the view is shown, resized or hidden, and lets each render
 * thread draw one frame per display refresh: lockCanvas waits for the next refresh and
 * unlockCanvasAndPost keeps the frame, which the window then shows where the view lies.
 */
@Implements(SurfaceView.class)
public class PhoneSurfaceView extends ShadowView {

    public final Display display = new Display();

    @Implementation
    protected void onAttachedToWindow() {
        // As Robolectric's own shadow does: no system surface is made.
    }

    @Implementation
    protected SurfaceHolder getHolder() {
        return display;
    }

    /** The window shows the latest posted frame where the view lies. */
    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        synchronized (display.lock) {
            if (display.front != null) {
                canvas.drawBitmap(display.front, 0, 0, null);
            }
        }
    }

    /** The holder: a front and a back bitmap, and the refresh clock the render threads wait on. */
    public static class Display implements SurfaceHolder {
        final Object lock = new Object();
        final List<Callback> callbacks = new ArrayList<>();
        Bitmap front;
        Bitmap back;
        int width;
        int height;
        /** Display refreshes so far, and the one the last frame was drawn in. */
        long refresh;
        long drawnIn = -1;
        Thread drawer;
        boolean drawingBack;
        /** Threads waiting in lockCanvas, with the refresh each waits for. */
        final Map<Thread, Long> waiting = new HashMap<>();
        public final Set<Thread> threads = new HashSet<>();

        /** Called on the main thread: the surface comes, changes size or goes with the view. */
        public void show(boolean shown, int w, int h) {
            if (shown && front == null) {
                make(w, h);
                for (Callback callback : copy()) callback.surfaceCreated(this);
                for (Callback callback : copy()) callback.surfaceChanged(this, PixelFormat.RGBA_8888, w, h);
            } else if (shown && (w != width || h != height)) {
                make(w, h);
                for (Callback callback : copy()) callback.surfaceChanged(this, PixelFormat.RGBA_8888, w, h);
            } else if (!shown && front != null) {
                for (Callback callback : copy()) callback.surfaceDestroyed(this);
                synchronized (lock) {
                    front = null;
                    back = null;
                    lock.notifyAll();
                }
            }
        }

        private void make(int w, int h) {
            synchronized (lock) {
                width = w;
                height = h;
                front = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
        }

        private List<Callback> copy() {
            synchronized (lock) {
                return new ArrayList<>(callbacks);
            }
        }

        /** One display refresh: each thread waiting in lockCanvas may draw once more. */
        public void tick() {
            synchronized (lock) {
                refresh++;
                lock.notifyAll();
            }
        }

        /**
         * Waits until every render thread of this surface has drawn what this refresh allows
         * and is back in lockCanvas, or has ended; a thread busy elsewhere is waited for up to
         * the limit.
         */
        public boolean settle(long limitMs) throws InterruptedException {
            synchronized (lock) {
                // Counted in real waits of 5 ms: the app's clock is the phone's, which stands still here.
                for (long waited = 0; ; waited += 5) {
                    threads.removeIf(t -> !t.isAlive());
                    boolean busy = drawer != null;
                    for (Thread t : threads) busy |= !waiting.containsKey(t) || mayDraw(waiting.get(t));
                    if (!busy) return true;
                    if (waited >= limitMs) return false;
                    lock.wait(5);
                }
            }
        }

        /** A thread waiting for refresh next may have its frame now: one frame per refresh. */
        private boolean mayDraw(long next) {
            return refresh >= next && (front == null || (drawer == null && drawnIn != refresh));
        }

        @Override
        public Canvas lockCanvas() {
            Thread me = Thread.currentThread();
            synchronized (lock) {
                long next = refresh + 1;
                threads.add(me);
                waiting.put(me, next);
                lock.notifyAll();
                try {
                    while (!mayDraw(next)) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    waiting.remove(me);
                }
                drawer = me;
                drawingBack = front != null;
                if (!drawingBack) {
                    // No surface (it went while this thread waited): the frame goes nowhere.
                    return new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
                }
                drawnIn = refresh;
                return new Canvas(back);
            }
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (lock) {
                if (drawer == Thread.currentThread()) {
                    if (drawingBack && front != null) {
                        Bitmap shown = back;
                        back = front;
                        front = shown;
                    }
                    drawer = null;
                }
                lock.notifyAll();
            }
        }

        @Override
        public void addCallback(Callback callback) {
            synchronized (lock) {
                if (!callbacks.contains(callback)) callbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            synchronized (lock) {
                callbacks.remove(callback);
            }
        }

        @Override
        public boolean isCreating() {
            return false;
        }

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
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, width, height);
        }

        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
