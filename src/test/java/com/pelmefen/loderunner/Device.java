/*
 * Runs the whole app under Robolectric as a test device. It builds and sets up GameManager, reads
 * private fields by reflection, sends touches to the layout and the back key to the activity, and
 * draws each frame into an 800 x 480 bitmap whose pixels tests can check. Without the game thread,
 * the constructor waits for the activity's own thread to end, and each frame then calls
 * scenesManager.update exactly once, so runs repeat exactly. With the thread, a frame only sleeps
 * one game step. Scripts of one step per line replay a session through play and step.
 */
package com.pelmefen.loderunner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The device's part around GameManager: a landscape 800 x 480 screen, touches through the layout's
 * touch listener, the back key through the activity, and frames. With its own game thread a frame
 * gives that thread its 30 ms; without it (tests) a frame runs one update itself, so that runs
 * repeat exactly.
 */
public class Device {

    public final ActivityController<GameManager> controller;
    public final GameManager activity;
    public final ScenesManager scenesManager;
    private final boolean gameThread;
    private final View layout;
    private final View gameView;
    public final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
    private long downTime;

    public Device(boolean gameThread) {
        this.gameThread = gameThread;
        // The device plays the raw media; Robolectric only needs to be told how long they are.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        controller = Robolectric.buildActivity(GameManager.class).setup();
        activity = controller.get();
        // This field is private to the activity, so reflection is used; scene and sceneCode both
        // go through it.
        scenesManager = (ScenesManager) field(activity, "scenesManager");
        layout = activity.findViewById(R.id.layout);
        gameView = activity.findViewById(R.id.gameView);
        // Clearing runned and then joining the thread means join returns only once that thread has
        // ended. After that, frame() alone calls update.
        if (!gameThread) {
            try {
                Field runned = GameManager.class.getDeclaredField("runned");
                runned.setAccessible(true);
                runned.setBoolean(activity, false);
                ((Thread) field(activity, "thread")).join();
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One frame is drawn up front so that screen already holds a picture before the first
        // step.
        frame();
    }

    /**
     * The search walks up the superclasses until one declares the name, so fields inherited from a
     * base class are found too. A name that no class declares ends as IllegalStateException.
     */
    public static Object field(Object owner, String name) {
        try {
            Class<?> type = owner.getClass();
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(owner);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object scene() {
        return field(scenesManager, "scene");
    }

    public int sceneCode() {
        return scenesManager.getSceneCode();
    }

    public void frame() {
        if (gameThread) {
            try {
                Thread.sleep(GameManager.SLEEP_TIME);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } else {
            // Exactly one update per frame, so 30 frames here always mean 30 updates.
            scenesManager.update();
        }
        // Work posted to the main looper runs before the view is drawn into screen, so the picture
        // shows its effects.
        shadowOf(Looper.getMainLooper()).idle();
        gameView.draw(new Canvas(screen));
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time is kept, so every later event of the gesture carries the same down time,
        // as a MotionEvent gesture does.
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
        // Idling the looper runs whatever the dispatch posted, so the touch has taken effect by
        // the time this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One frame between down and up lets the scene see the press held for one update before the
     * release.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void back() {
        // A full key press, down then up, both sent through the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void play(Path input) throws IOException {
        for (String line : Files.readAllLines(input)) {
            step(line.trim());
        }
    }

    /**
     * One input step: wait N, down X Y, move X Y, up X Y, tap X Y, back or shot NAME.
     */
    public void step(String line) throws IOException {
        // The line is split on runs of whitespace, so "tap 400 240" gives {"tap", "400", "240"}. A
        // blank line gives an empty first word, and both it and a # line are skipped.
        String[] step = line.split("\\s+");
        if (step[0].isEmpty() || step[0].startsWith("#")) {
            return;
        }
        System.out.println("play: " + line);
        switch (step[0]) {
            case "wait":
                frames(Integer.parseInt(step[1]));
                break;
            case "down":
                touch(MotionEvent.ACTION_DOWN, Float.parseFloat(step[1]), Float.parseFloat(step[2]));
                break;
            case "move":
                touch(MotionEvent.ACTION_MOVE, Float.parseFloat(step[1]), Float.parseFloat(step[2]));
                break;
            case "up":
                touch(MotionEvent.ACTION_UP, Float.parseFloat(step[1]), Float.parseFloat(step[2]));
                break;
            case "tap":
                tap(Float.parseFloat(step[1]), Float.parseFloat(step[2]));
                break;
            case "back":
                back();
                break;
            case "shot":
                // The current screen is saved as target/play/NAME.png, relative to the working
                // directory, and the folder is created first if needed.
                File file = new File("target/play/" + step[1] + ".png");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            // Any other first word stops the replay with an exception naming the whole line.
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }
}
