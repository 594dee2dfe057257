package com.selvoto.talkiesapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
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
import org.robolectric.annotation.LooperMode;

/** The Robolectric-run part of {@link DesktopStart}: runs the app's activities on the main looper and draws them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesktopScreen {
    private static final int SCALE = 2;
    private final ConcurrentLinkedQueue<Object> input = new ConcurrentLinkedQueue<>();
    private volatile boolean closed;
    private JLabel screen;

    @Test
    public void show() throws Exception {
        ManifestProviders.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(launch);
        boolean headless = Boolean.getBoolean("start.headless");
        if (!headless) {
            SwingUtilities.invokeAndWait(this::openWindow);
        }
        long seconds = Long.getLong("start.seconds", 0);
        long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000
                : headless ? System.currentTimeMillis() + 10_000 : Long.MAX_VALUE;
        Bitmap last = null;
        while (!closed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Object event;
            while ((event = input.poll()) != null) {
                deliver(activity, event);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            } else if (activity.isFinishing()) {
                break;
            }
            Bitmap bitmap = draw(activity);
            if (last == null || !bitmap.sameAs(last)) {
                show(bitmap);
            }
            last = bitmap;
            Thread.sleep(50);
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        System.out.println("start: " + name);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void show(Bitmap bitmap) throws Exception {
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (screen == null) {
            return;
        }
        BufferedImage image = new BufferedImage(bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, bitmap.getPixel(x * SCALE, y * SCALE));
            }
        }
        SwingUtilities.invokeLater(() -> {
            screen.setIcon(new ImageIcon(image));
            SwingUtilities.getWindowAncestor(screen).pack();
        });
    }

    private void openWindow() {
        JFrame frame = new JFrame("Talkies");
        screen = new JLabel();
        screen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                input.add(new float[] {e.getX() * SCALE, e.getY() * SCALE});
            }
        });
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
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(400, 700);
        frame.setVisible(true);
    }

    private void deliver(Activity activity, Object event) {
        View root = activity.getWindow().getDecorView();
        if (event instanceof float[]) {
            float[] point = (float[]) event;
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0);
            root.dispatchTouchEvent(down);
            root.dispatchTouchEvent(up);
        } else if (event instanceof Integer) {
            int code = (Integer) event;
            if (code == KeyEvent.KEYCODE_BACK) {
                activity.onBackPressed();
            } else {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            }
        } else {
            KeyEvent[] keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(((String) event).toCharArray());
            if (keys != null) {
                for (KeyEvent key : keys) {
                    activity.dispatchKeyEvent(key);
                }
            }
        }
    }
}
