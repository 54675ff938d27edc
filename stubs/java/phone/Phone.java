/*
 * Each command ends by letting phone time pass or by settling. Settling runs the main looper, then
 * starts the activities the app asked for and drops the finished ones, then shows or hides each
 * SurfaceView's display. Unlike Android, it keeps a single stack for every activity and starts
 * each one only by its explicit component.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

/**
 * Phone stand-in, not part of the app: runs the app under Robolectric from the manifest's launcher
 * activity and plays the phone around it, driven by typed commands (see the README). It keeps the
 * activity stack, gives each SurfaceView a display surface, passes touches and keys through the
 * window, lets phone time pass with one display refresh per 16 ms, and takes screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {PhoneSurfaceView.class, PhoneMediaPlayer.class})
public class Phone {

    /**
     * Real pixels need Robolectric's native graphics (robolectric.graphicsMode=NATIVE, which
     * stubs/phone sets where Robolectric's native runtime has a library for the machine); without
     * them the phone runs the same, but takes no screenshots.
     */
    static final boolean PIXELS = "NATIVE".equals(System.getProperty("robolectric.graphicsMode"));

    static final int REFRESH_MS = 16;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.out.println("phone failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One activity on the stack. */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        boolean resumed;
        boolean stopped;
        boolean translucent;

        String name() {
            return activity.getClass().getSimpleName();
        }
    }

    final List<Screen> stack = new ArrayList<>();
    boolean home;
    long downTime;
    long launchTime;

    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The display refreshes only as phone time passes, once per 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(REFRESH_MS));
        // With real pixels, view animations run as on a phone, as the windows are drawn at each
        // refresh; without, Robolectric runs them on the same clock.
        ShadowView.setUseRealViewAnimations(PIXELS);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("[crash] " + thread.getName() + ": " + e);
            e.printStackTrace(System.out);
        });
        String file = System.getProperty("phone.input", "");
        BufferedReader in = new BufferedReader(file.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(file));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launchTime = SystemClock.uptimeMillis();
        System.out.println("phone: 1080x1920 px at 480 dpi" + (PIXELS ? "" : ", no screenshots on this machine") + "; launching " + launch.getComponent().getShortClassName());
        start(launch);
        pass(REFRESH_MS);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                command(line.split("\\s+"));
            } catch (IllegalArgumentException e) {
                System.out.println("  " + e.getMessage());
            }
        }
        System.out.println("end of input");
    }

    void command(String[] w) throws Exception {
        switch (w[0]) {
            case "tap":
                touch(MotionEvent.ACTION_DOWN, w, 0, 0);
                pass(48);
                touch(MotionEvent.ACTION_UP, w, 0, 0);
                pass(48);
                break;
            case "down":
                touch(MotionEvent.ACTION_DOWN, w, num(w, 2), num(w, 3));
                break;
            case "move":
                touch(MotionEvent.ACTION_MOVE, w, num(w, 2), num(w, 3));
                break;
            case "up":
                touch(MotionEvent.ACTION_UP, w, num(w, 2), num(w, 3));
                break;
            case "swipe":
                float dx = num(w, 2), dy = num(w, 3);
                touch(MotionEvent.ACTION_DOWN, w, 0, 0);
                pass(REFRESH_MS);
                touch(MotionEvent.ACTION_MOVE, w, dx / 2, dy / 2);
                pass(REFRESH_MS);
                touch(MotionEvent.ACTION_MOVE, w, dx, dy);
                pass(REFRESH_MS);
                touch(MotionEvent.ACTION_UP, w, dx, dy);
                pass(REFRESH_MS);
                break;
            case "back":
                Activity top = top().activity;
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle();
                break;
            case "home":
                goHome();
                break;
            case "resume":
                comeBack();
                break;
            case "wait":
                pass((long) num(w, 1));
                break;
            case "screen":
                screen();
                break;
            case "shot":
                if (w.length < 2) throw new IllegalArgumentException("shot needs a file name");
                shot(w[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + w[0]
                        + " (tap, down, move, up, swipe, back, home, resume, wait, screen, shot)");
        }
    }

    static float num(String[] w, int i) {
        if (w.length <= i) throw new IllegalArgumentException(w[0] + ": missing number");
        try {
            return Float.parseFloat(w[i]);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(w[0] + ": not a number: " + w[i]);
        }
    }

    Screen top() {
        if (stack.isEmpty()) throw new IllegalArgumentException("no screen: the app has closed");
        return stack.get(stack.size() - 1);
    }

    // ------------------------------------------------------------------ time

    /** ms of phone time pass, one display refresh at a time. */
    void pass(long ms) throws Exception {
        // Time passes in whole refreshes, so "wait 20" runs two and advances the clock 32 ms,
        // where a phone's clock would stand at 20 ms.
        for (long t = 0; t < ms; t += REFRESH_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(REFRESH_MS));
            settle();
            if (PIXELS && !home) {
                for (Screen s : visible()) {
                    View window = s.activity.getWindow().getDecorView();
                    if (animating(window)) draw(window, display());
                }
            }
            starting();
            List<PhoneSurfaceView.Display> displays = displays();
            for (PhoneSurfaceView.Display d : displays) d.tick();
            for (PhoneSurfaceView.Display d : displays) {
                if (!d.settle(3000)) System.out.println("  (a render thread is busy outside its frame)");
            }
        }
    }

    /**
     * Waits, up to 100 ms, while a thread of the app runs outside any frame, such as a render
     * thread that has not reached its first one yet: on a phone, the display would not run ahead
     * of it.
     */
    static void starting() throws InterruptedException {
        ThreadGroup app = Thread.currentThread().getThreadGroup();
        for (int waited = 0; waited < 100; waited++) {
            Thread[] threads = new Thread[app.activeCount() + 10];
            boolean running = false;
            for (int i = app.enumerate(threads) - 1; i >= 0; i--) {
                running |= threads[i] != Thread.currentThread() && threads[i].getState() == Thread.State.RUNNABLE;
            }
            if (!running) return;
            Thread.sleep(1);
        }
    }

    /** Runs what is due on the main thread, then makes the activity stack and the surfaces follow. */
    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int round = 0; round < 10 && activities(); round++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        surfaces();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ activities

    /** Starts what the app asked for and removes what finished; true when anything changed. */
    boolean activities() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (s.activity.isFinishing()) {
                finish(s);
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("  [screen] no activity " + intent.getComponent());
            return;
        }
        // Only FLAG_ACTIVITY_CLEAR_TOP is read. Launch modes, FLAG_ACTIVITY_SINGLE_TOP and
        // FLAG_ACTIVITY_NEW_TASK are ignored, so a singleTop activity already on top gets a new
        // instance here, where Android would pass the intent to its onNewIntent.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).activity.getClass() == type) {
                    for (int j = i; j < stack.size(); j++) stack.get(j).activity.finish();
                    break;
                }
            }
        }
        Screen below = stack.isEmpty() ? null : top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Screen s = new Screen();
        s.controller = Robolectric.buildActivity(type, intent);
        s.activity = s.controller.get();
        s.controller.create().start().postCreate(null).resume().visible();
        s.resumed = true;
        TypedArray a = s.activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        s.translucent = a.getBoolean(0, false);
        a.recycle();
        stack.add(s);
        System.out.println("  [screen] " + at() + s.name() + " opened" + (s.translucent ? " over " + (below == null ? "nothing" : below.name()) : ""));
        if (!s.translucent) {
            for (Screen under : stack) {
                if (under != s && !under.stopped) {
                    under.controller.stop();
                    under.stopped = true;
                }
            }
        }
    }

    /** Phone time since the launch. */
    String at() {
        return String.format("%.2f s: ", (SystemClock.uptimeMillis() - launchTime) / 1000.0);
    }

    void finish(Screen s) {
        boolean wasTop = s == top();
        if (s.resumed) {
            s.controller.pause();
            s.resumed = false;
        }
        stack.remove(s);
        if (wasTop && !stack.isEmpty() && !home) {
            // The screens that show again come back, the new top one resumed.
            for (Screen under : visible()) {
                if (under.stopped) {
                    under.controller.restart();
                    under.stopped = false;
                }
            }
            Screen top = top();
            if (!top.resumed) {
                top.controller.resume();
                top.resumed = true;
            }
        }
        if (!s.stopped) s.controller.stop();
        s.controller.destroy();
        System.out.println("  [screen] " + at() + s.name() + " closed" + (stack.isEmpty() ? "; the app has closed" : "; on top: " + top().name()));
    }

    /** The screens a person sees: the top one, and those under translucent ones. */
    List<Screen> visible() {
        List<Screen> shown = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            shown.add(0, stack.get(i));
            if (!stack.get(i).translucent) break;
        }
        return shown;
    }

    // Android calls onUserLeaveHint on the top activity when Home is pressed; this goHome does
    // not, and only pauses and stops.
    void goHome() {
        if (home) return;
        Screen top = top();
        if (top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        for (Screen s : stack) {
            if (!s.stopped) {
                s.controller.stop();
                s.stopped = true;
            }
        }
        home = true;
        settle();
        System.out.println("  [screen] the app is in the background");
    }

    void comeBack() {
        if (!home) return;
        home = false;
        for (Screen s : visible()) {
            s.controller.restart();
            s.stopped = false;
        }
        top().controller.resume();
        top().resumed = true;
        settle();
        System.out.println("  [screen] back to " + top().name());
    }

    // ------------------------------------------------------------------ display

    /** Every SurfaceView gets its surface while it is shown on a started screen, and loses it after. */
    void surfaces() {
        for (Screen s : stack) {
            for (SurfaceView view : surfaceViews(s.activity.getWindow().getDecorView())) {
                PhoneSurfaceView shadow = Shadow.extract(view);
                boolean shown = !s.stopped && !home && view.isAttachedToWindow() && view.isShown()
                        && view.getWidth() > 0 && view.getHeight() > 0;
                shadow.display.show(shown, view.getWidth(), view.getHeight());
            }
        }
    }

    List<PhoneSurfaceView.Display> displays() {
        List<PhoneSurfaceView.Display> all = new ArrayList<>();
        for (Screen s : stack) {
            for (SurfaceView view : surfaceViews(s.activity.getWindow().getDecorView())) {
                all.add(((PhoneSurfaceView) Shadow.extract(view)).display);
            }
        }
        return all;
    }

    static List<SurfaceView> surfaceViews(View view) {
        List<SurfaceView> found = new ArrayList<>();
        if (view instanceof SurfaceView) found.add((SurfaceView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(surfaceViews(group.getChildAt(i)));
        }
        return found;
    }

    // ------------------------------------------------------------------ touch

    /** One finger event at the view's centre plus (dx, dy), given to the top window. */
    void touch(int action, String[] w, float dx, float dy) throws Exception {
        if (w.length < 2) throw new IllegalArgumentException(w[0] + " needs a view id");
        Activity activity = top().activity;
        View view = find(activity, w[1]);
        float[] p = {view.getWidth() / 2f + dx, view.getHeight() / 2f + dy};
        toWindow(view, p);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, p[0], p[1], 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view '" + name + "' on " + activity.getClass().getSimpleName());
        if (!view.isShown() || view.getWidth() == 0) throw new IllegalArgumentException("view '" + name + "' is not shown");
        return view;
    }

    /** Maps a point in the view's own coordinates to the window, through every turn and offset. */
    static void toWindow(View view, float[] p) {
        View v = view;
        while (true) {
            Matrix m = v.getMatrix();
            if (!m.isIdentity()) m.mapPoints(p);
            p[0] += v.getLeft();
            p[1] += v.getTop();
            if (!(v.getParent() instanceof View)) return;
            v = (View) v.getParent();
            p[0] -= v.getScrollX();
            p[1] -= v.getScrollY();
        }
    }

    // ------------------------------------------------------------------ looking

    void screen() {
        Screen top = top();
        System.out.println("  screen: " + top.name() + (home ? " (in the background)" : ""));
        list(top.activity.getWindow().getDecorView(), top.activity);
    }

    static void list(View view, Activity activity) {
        if (!view.isShown()) return;
        boolean own = view.getId() > 0 && activity.getPackageName().equals(activity.getResources().getResourcePackageName(view.getId()));
        String id = own ? activity.getResources().getResourceEntryName(view.getId()) : "-";
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replace("\n", " / ");
            String kind = view instanceof Checkable ? (((Checkable) view).isChecked() ? " [checked]" : " [not checked]") : "";
            System.out.println("    " + id + ": \"" + text + "\"" + kind);
        } else if (view.isClickable() && own) {
            System.out.println("    " + id + ": (button)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) list(group.getChildAt(i), activity);
        }
    }

    /**
     * The phone's screen, which the windows are drawn on at each refresh while they animate, and
     * for each shot. It is made once: the native pixels of dropped bitmaps are not given back.
     */
    Bitmap screenPixels;
    Canvas display;

    Canvas display() {
        if (display == null) {
            screenPixels = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            display = new Canvas(screenPixels);
        }
        return display;
    }

    static boolean animating(View view) {
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (animating(group.getChildAt(i))) return true;
        }
        return false;
    }

    /** Draws a window as of this moment of phone time, which is what moves its view animations. */
    static void draw(View window, Canvas canvas) throws Exception {
        Object attachInfo = field(View.class, "mAttachInfo").get(window);
        if (attachInfo != null) field(attachInfo.getClass(), "mDrawingTime").setLong(attachInfo, SystemClock.uptimeMillis());
        window.draw(canvas);
    }

    static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The screens a person sees, bottom to top, each window with its game views' latest frames. */
    void shot(String file) throws Exception {
        if (!PIXELS) {
            System.out.println("  no screenshot: Robolectric's native graphics have no library for this machine");
            return;
        }
        // Only the app's windows are drawn, over black, with none of the status or navigation bar
        // that a phone's screenshot shows.
        Canvas canvas = display();
        canvas.drawColor(Color.BLACK);
        if (!home) {
            for (Screen s : visible()) draw(s.activity.getWindow().getDecorView(), canvas);
        }
        java.io.File target = new java.io.File(file);
        if (!target.isAbsolute()) target = new java.io.File(System.getProperty("phone.dir", "."), file);
        try (OutputStream out = new FileOutputStream(target)) {
            screenPixels.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
