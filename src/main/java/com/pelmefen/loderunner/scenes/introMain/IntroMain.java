/*
 * Runs the title screen. The constructor loads sprites through SceneResources, starts the intro
 * music and sets up two frame counters: one loops the start prompt, the other plays a sparkle over
 * the logo after a random delay. update advances both counters each tick, and redraw reads their
 * frames, so the sparkle's timer and position are state shared between the two. Touches go through
 * a SwipeController. A release that moved under 10 units counts as a tap and opens the settings
 * scene, an external page or the level menu, depending on where it landed.
 */
package com.pelmefen.loderunner.scenes.introMain;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.misc.AnimatedElement;
import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.misc.SwipeController;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;
import com.pelmefen.loderunner.scenes.game.common.Range;

public class IntroMain extends SScene {

    private final int BUTTON_MARGIN = 5;
    /**
     * Bounds for the random number of update ticks between sparkles; a fresh value is drawn at
     * start and after each sparkle finishes.
     */
    private final Range BLINK_TIME = new Range(50, 120);

    private SceneResources sceneResources;

    private AnimatedElement textAnimation;

    private AnimatedElement blinkAnimation;
    private int blinkTime;
    private int blinkX;
    private int blinkY;

    private SwipeController swipeController;


    public IntroMain(ScenesManager scenesManager) {
        super(scenesManager);
        sceneResources = new SceneResources(resourcesManager);

        swipeController = new SwipeController(scenesManager.canvasPositions);

        textAnimation = new AnimatedElement();
        textAnimation.totalFrames = 3;
        textAnimation.frameSpeed = .05f;

        resourcesManager.sounds.playMusic(R.raw.music_intro);

        blinkTime = BLINK_TIME.getRandomValue();
        blinkAnimation = new AnimatedElement();
        blinkAnimation.totalFrames = 4;
    }


    @Override
    public void touch(MotionEvent event) {
        // Input is ignored while isAnimated() is true. When the controller reports a finished
        // gesture, releaseTouch acts on it, and resetTouch clears the stored points so the next
        // gesture starts fresh.
        if (!isAnimated() && swipeController.touch(event)) {
            releaseTouch();
            swipeController.resetTouch();
        }
    }

    private void releaseTouch() {
        // Movement of under 10 units from the start point counts as a tap; longer drags do nothing
        // on this screen.
        if (Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY) < 10) {
            // The hit area starts at the top-right button's drawn x and at y 0, and is 10 units
            // wider and taller than the sprite, so it also covers the BUTTON_MARGIN gap around the
            // button.
            if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                    GameManager.GAME_WIDTH - sceneResources.controlsMain.width - BUTTON_MARGIN, 0,
                    sceneResources.controlsMain.width + 10,
                    sceneResources.controlsMain.height + 10)) {
                close(ScenesCodes.SCENE_MENU_SETTINGS, true);
            } else if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY,
                    GameManager.GAME_WIDTH - sceneResources.controlsMain.width - BUTTON_MARGIN, GameManager.GAME_HEIGHT - sceneResources.controlsMain.height - BUTTON_MARGIN,
                    sceneResources.controlsMain.width + 10,
                    sceneResources.controlsMain.height + 10)) {
                // A same-size area around the bottom-right button opens an external page through
                // scenesManager.
                scenesManager.openUrl("http://games.example/policy/treasuresoforcs.html");
            } else {
                // A tap anywhere else goes to the level menu.
                close(ScenesCodes.SCENE_MENU_LEVELS, true);
            }
        }
    }

    @Override
    public void update() {
        super.update();

        textAnimation.updateFramesLoop();

        // blinkTime counts down while waiting, and at 0 the sparkle plays. When updateFramesInc
        // returns false, a new delay is drawn, which also hides the sparkle in redraw.
        if (blinkTime == 0) {
            if (!blinkAnimation.updateFramesInc(true)) blinkTime = BLINK_TIME.getRandomValue();
        } else {
            blinkTime--;
            // One tick before the sparkle shows, its centre is picked inside the logo. x starts 35
            // units right of the centred logo's left edge (the logo is drawn at +30) and adds a
            // random offset from about -10 to width-10. y is a random row of the logo plus 20, the
            // logo's top. The frame is reset to 0 so each sparkle starts from its first frame.
            if (blinkTime == 1) {
                blinkX = (GameManager.GAME_WIDTH - sceneResources.logo.width) / 2 + 35 + ((int) (Math.random() * sceneResources.logo.width - 10));
                blinkY = ((int) (Math.random() * sceneResources.logo.height)) + 20;
                blinkAnimation.setFrame(0);
            }
        }
    }

    @Override
    public boolean backPressed() {
        // Returns true only when not animating; unlike the other scenes, it closes nothing itself.
        if(!isAnimated()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void redraw(Canvas canvas) {
        sceneResources.background.draw(canvas, (GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);

        sceneResources.logo.draw(canvas, (GameManager.GAME_WIDTH - sceneResources.logo.width) / 2 + 30, 20, 0);

        // The sparkle is drawn only during its playing phase, centred on the chosen point.
        if(blinkTime == 0) {
            sceneResources.blink.draw(canvas, blinkX - sceneResources.blink.width/2, blinkY - sceneResources.blink.height/2, blinkAnimation.currentFrame);
        }

        // With three looping frames, the prompt shows on frames 0 and 1 and hides on frame 2, so
        // it blinks.
        if(textAnimation.currentFrame < textAnimation.totalFrames-1) {
            resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 130, resourcesManager.getText(R.string.intro_start), 0, 150, 1);
        }

        // Frame 0 of controlsMain is the top-right button and frame 3 the bottom-right one; both
        // positions must stay in step with the hit areas in releaseTouch.
        sceneResources.controlsMain.draw(canvas, GameManager.GAME_WIDTH - sceneResources.controlsMain.width - BUTTON_MARGIN, BUTTON_MARGIN, 0);
        sceneResources.controlsMain.draw(canvas, GameManager.GAME_WIDTH - sceneResources.controlsMain.width - BUTTON_MARGIN, GameManager.GAME_HEIGHT - sceneResources.controlsMain.height - BUTTON_MARGIN, 3);

        // The base redraw runs last, so whatever it draws lies over the scene.
        super.redraw(canvas);
    }
}
