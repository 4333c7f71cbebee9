/*
 * Contract for each screen, so a scene manager can forward touches and back presses, advance and
 * draw frames, and close a scene toward a target scene code.
 */
package com.pelmefen.loderunner.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface IScene {
    void touch(MotionEvent event);
    void update();
    void redraw(Canvas canvas);
    void close(int targetScene, boolean playClickSound);
    boolean backPressed();
    boolean isAnimated();
    void destroy();
}
