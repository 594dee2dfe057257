/*
 * Runs the app's activities under Robolectric with a paused main looper and a paused
 * choreographer, driving them from the loop in show(). Each pass delivers the Swing input that
 * openWindow's listeners queued, runs the activity and service starts that Robolectric's shadows
 * recorded through start and startService, and removes finishing activities through finish, which
 * hands results down the stack. It then advances the app's clock by the real time that passed and
 * draws the visible windows from the shown activity's decor view upward, plus the latest toast. A
 * frame is written to a PNG and the window only when it differs from the last one. The input queue
 * and the volatile closed flag are all the Swing thread shares with the loop; the stack, the
 * services and the toast state are touched only by the loop.
 */
package com.selvoto.talkiesapp.start;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.selvoto.talkiesapp.ManifestProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The Robolectric-run part of {@link DesktopStart}: runs the app's activities on the main looper as a stack, as Android
 * does, and draws the shown one with the windows the app shows above it (dialogs, popups) and its toasts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {DesktopScreen.ShownPopupWindow.class})
public class DesktopScreen {
    // The Android screen is drawn at twice the Swing window's size: frames are shrunk by sampling
    // every second pixel, and mouse coordinates are multiplied back up. At w360dp and xhdpi the
    // bitmap is 720 by 1280 and is shown at 360 by 640.
    private static final int SCALE = 2;
    /** How far one notch of the mouse wheel drags the view under the pointer, in screen pixels. */
    private static final int WHEEL_STEP = 160;
    // Events passed from the Swing thread to the loop: float[] {action, x, y} for touches in
    // bitmap pixels, Integer for an Android key code, and String for typed characters; deliver
    // tells them apart by type.
    private final ConcurrentLinkedQueue<Object> input = new ConcurrentLinkedQueue<>();
    /** The started activities, the shown one first, each with the intent (and request code) that started it. */
    private final Deque<Shown> stack = new ArrayDeque<>();
    /** The services the app has started, each created once, as Android runs them. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    // Counts every service start across all services, so each startCommand gets a new, increasing
    // start id beginning at 1.
    private int serviceStarts;
    // Set on the Swing thread when the window closes; volatile so the loop's next check sees it.
    private volatile boolean closed;
    private JLabel screen;
    // The current gesture's down time and target window are set on ACTION_DOWN and reused by the
    // moves and the up that follow, so a drag stays with the window it began in even when the
    // pointer leaves it.
    private long downTime;
    private View touched;
    // The number of toasts seen so far; a higher count from ShadowToast means there is a new one
    // to show.
    private int toasts;
    private String toast;
    // The app uptime at which the toast banner stops being drawn: 3.5 s after it appears for
    // LENGTH_LONG, 2 s otherwise.
    private long toastEnd;
    // The IntentSender request already turned into a start, so the same recorded request is not
    // taken again on a later pass.
    private IntentSenderRequest answered;
    // The start made from that request; finish compares by identity against it to send the result
    // back through callOnActivityResult.
    private IntentForResult senderStarted;

    // One entry of the stack: the controller that drives the activity through its lifecycle, and
    // the start it came from, whose requestCode decides whether a result goes back when it
    // finishes.
    private record Shown(ActivityController<? extends Activity> controller, IntentForResult started) {
        Activity activity() {
            return controller.get();
        }
    }

    @Test
    public void show() throws Exception {
        ManifestProviders.install();
        // Frames come as the clock moves on; Robolectric would otherwise move the clock on by a frame whenever one
        // is asked for, so that an endless animation (a progress spinner) would run the app's clock away.
        ShadowChoreographer.setPaused(true);
        // The manifest's launcher activity, started with request code -1, so finish sends no
        // result for it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(new IntentForResult(launch, -1));
        // DesktopStart sets this before the runner starts; when it is true no Swing window opens
        // and show only writes the PNG.
        boolean headless = Boolean.getBoolean("start.headless");
        if (!headless) {
            // invokeAndWait, so that screen is set before the first frame is shown.
            SwingUtilities.invokeAndWait(this::openWindow);
        }
        // Run time is start.seconds when given, else 10 s headless, else until the window closes
        // or the last activity finishes; for example, -Dstart.seconds=30 stops after 30 s of wall
        // time either way.
        long seconds = Long.getLong("start.seconds", 0);
        long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000
                : headless ? System.currentTimeMillis() + 10_000 : Long.MAX_VALUE;
        Bitmap last = null;
        long tick = System.currentTimeMillis();
        // A pass delivers input, runs pending starts and finishes, advances the app's clock, then
        // draws.
        while (!closed && !stack.isEmpty() && System.currentTimeMillis() < end) {
            Object event;
            // All queued input goes out before the frame, each event followed by 50 ms of app
            // time, so a wheel notch's 13 events span 650 ms.
            while ((event = input.poll()) != null) {
                deliver(event);
                // Apart in time as a finger's events are, so that a drag's end doesn't fling.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            IntentForResult next = shadowOf(stack.peek().activity()).getNextStartedActivityForResult();
            IntentSenderRequest sender = shadowOf(stack.peek().activity()).getLastIntentSenderRequest();
            // getLastIntentSenderRequest keeps returning the same request, so the identity check
            // against answered keeps one request from relabelling later starts.
            if (next != null && sender != null && sender != answered) {
                // The activity of an IntentSender started for a result: its result goes back under that request code.
                answered = sender;
                // The start keeps its intent but takes the sender's request code, and
                // senderStarted remembers this exact object for finish.
                next = senderStarted = new IntentForResult(next.intent, sender.requestCode);
            }
            if (next != null) {
                start(next);
            }
            Intent service;
            // Drains every recorded service start, running them in the order they were made.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                startService(service);
            }
            // Iterates over a copy because finish removes from the stack; every finishing activity
            // goes, not only the top one.
            for (Shown shown : List.copyOf(stack)) {
                if (shown.activity().isFinishing()) {
                    finish(shown);
                }
            }
            // Finishing the last activity ends the run before drawing, since draw needs a shown
            // activity.
            if (stack.isEmpty()) {
                break;
            }
            // The app's clock keeps pace with the real one (a toast shows its seconds), or falls behind when drawing is
            // slow; a frame at least, so that a window just shown is laid out before it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(20, Math.min(100, System.currentTimeMillis() - tick))));
            tick = System.currentTimeMillis();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                toast = String.valueOf(ShadowToast.getTextOfLatestToast()).replace('\n', ' ');
                // Measured on the app's uptime clock, which idleFor advances, so the banner lasts
                // the app's seconds rather than wall time.
                toastEnd = SystemClock.uptimeMillis() + (ShadowToast.getLatestToast().getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
                System.out.println("toast: " + toast);
            }
            Bitmap bitmap = draw();
            // sameAs compares size and pixels, so an unchanged screen writes no PNG and sets no
            // icon.
            if (last == null || !bitmap.sameAs(last)) {
                show(bitmap);
            }
            last = bitmap;
            // Limits the loop to about 20 frames a second, plus the time each pass takes.
            Thread.sleep(50);
        }
    }

    /** Shows the activity of this app that the intent names or resolves to above the shown one; prints any other. */
    private void start(IntentForResult started) throws ClassNotFoundException {
        // resolveActivity returns null when no activity in this app's manifest handles the intent;
        // such starts are printed and left unanswered, and the current activity stays shown.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started.intent, 0);
        if (resolved == null) {
            System.out.println("outside app: " + describe(started.intent));
            return;
        }
        String name = resolved.activityInfo.name;
        // A manifest class missing from the classpath propagates ClassNotFoundException out of the
        // run.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        System.out.println("start: " + name);
        // The activity below is paused and stopped before the new one is set up, the order Android
        // uses when one full-screen activity covers another.
        if (!stack.isEmpty()) {
            stack.peek().controller().pause().stop();
        }
        // setup brings the activity to the resumed state and visible makes sure its window is
        // attached, so windows() finds its decor view.
        stack.push(new Shown(Robolectric.buildActivity(type, started.intent).setup().visible(), started));
    }

    /** Runs a start (startService, startForegroundService) of a service of this app: created at the first, then the command; prints any other. */
    private void startService(Intent intent) throws ClassNotFoundException {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (resolved == null) {
            System.out.println("outside app: " + describe(intent));
            return;
        }
        Class<? extends Service> type = Class.forName(resolved.serviceInfo.name).asSubclass(Service.class);
        // Keyed by class name, so a repeated start reuses the created service and only runs
        // onStartCommand again with the new intent; for example, two starts of one service give
        // one create and start ids 1 and 2.
        services.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type, intent).create())
                .withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** Destroys a finished activity; when it was the shown one, the one below gets its result and shows again. */
    private void finish(Shown shown) {
        // A covered activity was already paused and stopped by start, so it is only destroyed; the
        // top one goes through the whole return sequence.
        boolean top = shown == stack.peek();
        stack.remove(shown);
        if (top) {
            // The finishing activity pauses before the one below restarts, and stops only after
            // that one resumes, which is Android's order when returning to an activity.
            shown.controller().pause();
            if (!stack.isEmpty()) {
                stack.peek().controller().restart();
                // A start made from an IntentSender request reports through callOnActivityResult
                // with the request's code. One started for a result (code 0 or more) goes through
                // receiveResult, which matches it by its intent. A plain start (-1) gets nothing.
                if (shown.started() == senderStarted) {
                    shadowOf(stack.peek().activity()).callOnActivityResult(shown.started().requestCode,
                            shadowOf(shown.activity()).getResultCode(), shadowOf(shown.activity()).getResultIntent());
                } else if (shown.started().requestCode >= 0) {
                    // Dispatched as Android does: to the fragment that started it, where one did (Razorpay's Checkout).
                    shadowOf(stack.peek().activity()).receiveResult(shown.started().intent,
                            shadowOf(shown.activity()).getResultCode(), shadowOf(shown.activity()).getResultIntent());
                }
                // topActivityResumed marks it as the top resumed activity again, as on Android
                // after a resume.
                stack.peek().controller().resume().topActivityResumed(true);
            }
            shown.controller().stop();
        }
        // Destroyed in every case, top or covered.
        shown.controller().destroy();
    }

    // Text for a start outside the app: the action, the data and each extra, with any nested
    // Intent extra described recursively inside braces, e.g. "android.intent.action.SEND null
    // android.intent.extra.TEXT=hello".
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction() + " " + intent.getData());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? List.<String>of() : extras.keySet()) {
            Object value = extras.get(key);
            text.append(' ').append(key).append('=').append(value instanceof Intent ? "{" + describe((Intent) value) + "}" : value);
        }
        return text.toString();
    }

    /** The shown activity's window and the windows the app shows above it, the topmost last. */
    private List<View> windows() {
        // getWindowViews lists the views in the order they were added, so the sublist starts at
        // the shown activity's decor view and keeps the windows added after it. If the view is
        // absent, indexOf gives -1 and max(0) keeps them all. Views that are not VISIBLE are
        // dropped.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.subList(Math.max(0, views.indexOf(stack.peek().activity().getWindow().getDecorView())), views.size())
                .stream().filter(view -> view.getVisibility() == View.VISIBLE).toList();
    }

    private Bitmap draw() {
        List<View> windows = windows();
        // The first window is the shown activity's, and its size sets the bitmap's; max(1) keeps
        // createBitmap from getting a zero size before the first layout.
        View root = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // A dimming window darkens everything drawn so far with black at its dimAmount as
            // alpha; for example, dimAmount 0.6 gives alpha 153, which is 0x99000000.
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor((int) (params.dimAmount * 255) << 24);
            }
            int[] at = new int[2];
            // Each window is drawn at its own screen position, so a dialog placed by its gravity
            // lands where its layout put it.
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        // The toast is drawn as a dark rounded box 160 px above the bottom, centred but never
        // closer than 24 px to the edges. For example, in a 720 px frame, text 300 px wide starts
        // at x = 210 and its box spans x 186 to 534.
        if (SystemClock.uptimeMillis() < toastEnd) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(28);
            float x = Math.max(24, (bitmap.getWidth() - paint.measureText(toast)) / 2);
            float y = bitmap.getHeight() - 160;
            paint.setColor(0xE0303030);
            canvas.drawRoundRect(x - 24, y - 44, bitmap.getWidth() - x + 24, y + 20, 32, 32, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(toast, x, y, paint);
        }
        return bitmap;
    }

    private void show(Bitmap bitmap) throws Exception {
        // The PNG is written on every change, headless or not; start.png names the file, with
        // target/screen.png as the default.
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (screen == null) {
            return;
        }
        // A nearest-pixel shrink by SCALE: image pixel (x, y) takes bitmap pixel (2x, 2y), so an
        // odd width loses its last column.
        BufferedImage image = new BufferedImage(bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, bitmap.getPixel(x * SCALE, y * SCALE));
            }
        }
        // The icon is set on the Swing thread, and pack resizes the frame to fit the new image.
        SwingUtilities.invokeLater(() -> {
            screen.setIcon(new ImageIcon(image));
            SwingUtilities.getWindowAncestor(screen).pack();
        });
    }

    private void openWindow() {
        JFrame frame = new JFrame("Talkies");
        screen = new JLabel();
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                // Window coordinates times SCALE give bitmap pixels; a click at (100, 50) becomes
                // a touch at (200, 100).
                input.add(new float[] {MotionEvent.ACTION_DOWN, e.getX() * SCALE, e.getY() * SCALE});
            }

            @Override
            public void mouseDragged(java.awt.event.MouseEvent e) {
                input.add(new float[] {MotionEvent.ACTION_MOVE, e.getX() * SCALE, e.getY() * SCALE});
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                input.add(new float[] {MotionEvent.ACTION_UP, e.getX() * SCALE, e.getY() * SCALE});
            }

            /** A notch of the wheel drags the view under the pointer as a finger would. */
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
                // Wheel rotation is positive downwards, so one notch down moves the finger up 160
                // px, scrolling as a swipe up does; at y 600 the target is 440.
                float x = e.getX() * SCALE, y = e.getY() * SCALE, to = y - e.getWheelRotation() * WHEEL_STEP;
                input.add(new float[] {MotionEvent.ACTION_DOWN, x, y});
                // In small steps, as a finger moves, and at rest before it lifts, so that the drag doesn't fling.
                for (int i = 1; i <= 12; i++) {
                    // Moves 1 to 8 each cover an eighth of the way, moves 9 to 11 repeat the end
                    // point, and the 12th event is the up there; from 600 to 440 the steps are
                    // 580, 560 and so on down to 440.
                    input.add(new float[] {i < 12 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + (to - y) * Math.min(i, 8) / 8});
                }
            }
        };
        screen.addMouseListener(mouse);
        screen.addMouseMotionListener(mouse);
        screen.addMouseWheelListener(mouse);
        // Escape, Backspace and Enter become the key codes BACK, DEL and ENTER; any other key with
        // a character is sent as text, already cased by Shift. Keys without a character, such as
        // the arrows, send nothing.
        frame.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
                    input.add(KeyEvent.KEYCODE_BACK);
                } else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_BACK_SPACE) {
                    input.add(KeyEvent.KEYCODE_DEL);
                } else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                    input.add(KeyEvent.KEYCODE_ENTER);
                } else if (e.getKeyChar() != java.awt.event.KeyEvent.CHAR_UNDEFINED) {
                    input.add(String.valueOf(e.getKeyChar()));
                }
            }
        });
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                closed = true;
            }
        });
        frame.getContentPane().add(screen);
        // Closing the frame only disposes it; the loop sees closed and returns, and DesktopStart
        // then exits the process.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(400, 700);
        frame.setVisible(true);
    }

    /**
     * Sends a touch or key to a window as Android's input dispatch does: a touch to the topmost window that holds the
     * point or takes every touch (a dialog, a menu), and the rest of its gesture there; a key to the topmost focusable.
     */
    private void deliver(Object event) {
        List<View> windows = windows();
        if (event instanceof float[]) {
            float[] point = (float[]) event;
            long now = SystemClock.uptimeMillis();
            // A down picks the window for the whole gesture: reduce keeps the last match, which is
            // the topmost window that holds the point or takes every touch.
            if (point[0] == MotionEvent.ACTION_DOWN) {
                downTime = now;
                touched = windows.stream().filter(window -> takesTouch(window, point[1], point[2])).reduce((below, above) -> above).get();
            }
            int[] at = new int[2];
            touched.getLocationOnScreen(at);
            // Coordinates are made relative to the target window; a tap at (360, 700) on a dialog
            // placed at (40, 500) arrives at (320, 200).
            MotionEvent motion = MotionEvent.obtain(downTime, now, (int) point[0], point[1] - at[0], point[2] - at[1], 0);
            touched.dispatchTouchEvent(motion);
            motion.recycle();
            return;
        }
        // Keys go to the topmost window that can take focus, falling back to the shown activity's
        // window when every window is marked not focusable.
        View root = windows.stream().filter(window -> (flags(window) & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0)
                .reduce(windows.get(0), (below, above) -> above);
        if (event instanceof Integer) {
            int code = (Integer) event;
            View focus = root.findFocus();
            // The focused text view's IME action, such as search or done; IME_ACTION_NONE when
            // focus is not on a TextView.
            int action = focus instanceof TextView ? ((TextView) focus).getImeOptions() & EditorInfo.IME_MASK_ACTION : EditorInfo.IME_ACTION_NONE;
            if (code == KeyEvent.KEYCODE_ENTER && action > EditorInfo.IME_ACTION_NONE && focus.onCheckIsTextEditor()) {
                // Enter in a text field with an IME action is the on-screen keyboard's action key: one action, no key events.
                ((TextView) focus).onEditorAction(action);
                return;
            }
            // A press is sent as a down followed by an up, the pair a key's handlers expect.
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else {
            // Text is turned into key events through the virtual keyboard's character map;
            // getEvents returns null for characters it cannot type, and these are dropped.
            KeyEvent[] keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(((String) event).toCharArray());
            if (keys != null) {
                for (KeyEvent key : keys) {
                    root.dispatchKeyEvent(key);
                }
            }
        }
    }

    private static int flags(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
    }

    /** Whether the window holds the point, or takes every touch as a focusable window not marked "not touch modal" does. */
    private static boolean takesTouch(View window, float x, float y) {
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        // For example, a dialog window (focusable, touch modal) takes every touch even outside its
        // bounds, while a window marked not focusable only takes the touches inside it.
        return (flags(window) & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0
                || x >= at[0] && y >= at[1] && x < at[0] + window.getWidth() && y < at[1] + window.getHeight();
    }

    /** Robolectric only records a shown PopupWindow (popup menus, drop-downs); this also adds its window, as Android does. */
    @Implements(PopupWindow.class)
    public static class ShownPopupWindow extends ShadowPopupWindow {
        @RealObject
        private PopupWindow popup;

        @Implementation
        @Override
        protected void invokePopup(WindowManager.LayoutParams params) {
            super.invokePopup(params);
            // After the shadow records the popup, @Direct calls PopupWindow's own invokePopup,
            // which adds the popup's view as a window so windows() draws it and deliver can reach
            // it.
            reflector(PopupWindowReflector.class, popup).invokePopup(params);
        }

        @ForType(PopupWindow.class)
        interface PopupWindowReflector {
            @Direct
            void invokePopup(WindowManager.LayoutParams params);
        }
    }
}
