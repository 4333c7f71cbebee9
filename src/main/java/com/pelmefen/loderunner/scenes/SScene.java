/*
 * Base scene with a circular black transition. On creation, a circle as wide as the game shrinks
 * toward 0 to reveal the scene. close grows the circle toward 0.7 of the width and then asks
 * scenesManager to switch to the stored scene code. update must run every frame to drive the
 * animation. Subclasses override the empty input and destroy hooks.
 */
package com.pelmefen.loderunner.scenes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.SettingsManager;
import com.pelmefen.loderunner.misc.SoundsManager;

public class SScene implements IScene {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_HIDE_ANIMATION = 1;

    public ScenesManager scenesManager;
    public ResourcesManager resourcesManager;
    public SoundsManager soundsManager;
    public SettingsManager settingsManager;
    protected int state;
    private float hideRadius;
    private int nextSceneCode;

    public SScene(ScenesManager scenesManager) {
        this.scenesManager = scenesManager;
        soundsManager = scenesManager.soundsManager;
        resourcesManager = scenesManager.resourcesManager;
        settingsManager = scenesManager.settingsManager;
        state = STATE_NORMAL;
        // Starting at full width means the scene opens covered and is revealed.
        hideRadius = GameManager.GAME_WIDTH;
    }

    public boolean isAnimated() {
        // While revealing, this stays true until the radius falls to 0.3 of the width. Each update
        // keeps 80% of the radius (0.8, 0.64, 0.512, 0.41, 0.328, 0.262), so six updates are
        // needed.
        return state == STATE_HIDE_ANIMATION || hideRadius > GameManager.GAME_WIDTH * 0.3;
    }

    public void touch(MotionEvent event) {
    }

    public void update() {
        double expectedRadius = state == STATE_HIDE_ANIMATION ? GameManager.GAME_WIDTH * 0.7 : 0;
        // Moves 20% of the remaining distance toward the target on each call.
        hideRadius += (expectedRadius - hideRadius) * 0.2;
        // Easing never reaches the target exactly, so switching waits until the radius is within 5
        // of it.
        if (state == STATE_HIDE_ANIMATION && hideRadius > expectedRadius - 5) {
            scenesManager.setScene(nextSceneCode);
        }
    }

    public void redraw(Canvas canvas) {
        if (hideRadius > 0) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // Centered horizontally, at y 75.
            canvas.drawCircle((float) (GameManager.GAME_WIDTH * 0.5), 75, hideRadius, paint);
        }
    }

    public void close(int nextScene, boolean playClickSound) {
        if (playClickSound) {
            resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick);
        }
        // Closing again while hiding only changes the target scene, and the radius continues from
        // where it is.
        nextSceneCode = nextScene;
        startHideScene();
    }

    private void startHideScene() {
        state = STATE_HIDE_ANIMATION;
    }

    public boolean backPressed() {
        return false;
    }

    public void destroy() {
    }

}
