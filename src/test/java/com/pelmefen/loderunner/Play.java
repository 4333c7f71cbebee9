package com.pelmefen.loderunner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: Robolectric stands in for the device. It launches GameManager on a landscape
 * 800 x 480 screen and replays the input file named by -Dplay.input, one step a line:
 * wait N, down X Y, move X Y, up X Y, tap X Y, back, shot NAME (written to target/play/NAME.png).
 * Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    private ActivityController<GameManager> controller;
    private View layout;
    private View gameView;
    private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
    private long downTime;

    @Test
    public void play() throws Exception {
        // The device plays the raw media; Robolectric only needs to be told how long they are.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        controller = Robolectric.buildActivity(GameManager.class).setup();
        layout = controller.get().findViewById(R.id.layout);
        gameView = controller.get().findViewById(R.id.gameView);
        frame();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play.input")))) {
            String[] step = line.trim().split("\\s+");
            if (step[0].isEmpty() || step[0].startsWith("#")) {
                continue;
            }
            System.out.println("play: " + line.trim());
            switch (step[0]) {
                case "wait":
                    for (int i = Integer.parseInt(step[1]); i > 0; i--) {
                        frame();
                    }
                    break;
                case "down":
                    touch(MotionEvent.ACTION_DOWN, step);
                    break;
                case "move":
                    touch(MotionEvent.ACTION_MOVE, step);
                    break;
                case "up":
                    touch(MotionEvent.ACTION_UP, step);
                    break;
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, step);
                    frame();
                    touch(MotionEvent.ACTION_UP, step);
                    break;
                case "back":
                    controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "shot":
                    File file = new File("target/play/" + step[1] + ".png");
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
        }
        controller.pause().stop().destroy();
    }

    // The game thread gets its 30 ms, then the screen draws the GameView once.
    private void frame() throws InterruptedException {
        Thread.sleep(GameManager.SLEEP_TIME);
        shadowOf(Looper.getMainLooper()).idle();
        gameView.draw(new Canvas(screen));
    }

    private void touch(int action, String[] step) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action,
                Float.parseFloat(step[1]), Float.parseFloat(step[2]), 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
