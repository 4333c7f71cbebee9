/*
 * Tracks a single-finger touch in game coordinates by removing the canvas offset and dividing by
 * its scale. touch records the start point on down, updates the current and previous x on move,
 * and returns true when the finger lifts. Callers read the public fields directly and call
 * resetTouch when they are done with a swipe.
 */
package com.pelmefen.loderunner.misc;

import android.view.MotionEvent;

public class SwipeController {

    private CanvasPositions canvasPositions;

    /**
     * -1 in the start fields means no swipe is in progress.
     */
    public int startTouchX;
    public int startTouchY;
    public int currentTouchX;
    public int currentTouchY;
    public int lastTouchX;

    public SwipeController(CanvasPositions canvasPositions) {
        this.canvasPositions = canvasPositions;
        startTouchX = -1;
        startTouchY = -1;
    }

    public boolean touch(final MotionEvent event) {
        boolean swipeEnded = false;
        int pointerCount = event.getPointerCount();
        if (pointerCount > 0) {
            // For example, with a canvas offset of 40 and scale 2, a screen x of 140 becomes 50.
            int x = (int) ((event.getX(0) - canvasPositions.x) / canvasPositions.scale);
            int y = (int) ((event.getY(0) - canvasPositions.y) / canvasPositions.scale);

            int action = event.getActionMasked();
            int pointerId = event.getPointerId(0);

            // Events whose first pointer has an id other than 0 are ignored.
            if (pointerId == 0) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startTouchX = x;
                        startTouchY = y;
                        currentTouchX = x;
                        currentTouchY = y;
                        lastTouchX = x;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // The start point is kept, so the caller can measure the whole swipe
                        // before calling resetTouch.
                        swipeEnded = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Keeps the x from the previous move, so the step from lastTouchX to
                        // currentTouchX gives the latest horizontal movement.
                        lastTouchX = currentTouchX;
                        currentTouchX = x;
                        currentTouchY = y;
                        break;
                }
            }
        } else {
            resetTouch();
        }
        return swipeEnded;
    }

    public void resetTouch() {
        startTouchX = -1;
        startTouchY = -1;
    }

}
