/*
 * Shows the level picker: a 5 by 3 grid of level icons that can be dragged sideways and springs
 * back, plus a button back to the title screen. touch hands finished gestures to releaseTouch,
 * which treats short ones as taps and longer ones as flings by storing swipeSpeed. update turns
 * the live drag, or that stored speed, into the horizontal offset dataX. redraw and the tap hit
 * tests both shift the grid by dataX, so what is drawn and what is hit stay aligned.
 */
package com.pelmefen.loderunner.scenes.menuLevels;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.misc.SwipeController;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;

public class MenuLevels extends SScene {

    /**
     * Must equal the 5 columns times 3 rows filled in the constructor.
     */
    private static final int LEVELS_COUNT = 15;

    private static final int BUTTON_MARGIN = 5;

    private SceneResources sceneResources;

    private SwipeController swipeController;

    /* Button positions */
    private Point[] buttonsPositions;

    /**
     * Horizontal offset of the whole grid in game units; 0 when at rest.
     */
    private float dataX;

    /**
     * Fling speed per update, clamped to ±20 on release and decayed in update.
     */
    private float swipeSpeed;

    public MenuLevels(ScenesManager scenesManager) {
        super(scenesManager);
        sceneResources = new SceneResources(resourcesManager);
        swipeController = new SwipeController(scenesManager.canvasPositions);

        // Centres five 32-unit columns, so the grid is 160 units wide.
        int left = (GameManager.GAME_WIDTH - 5 * 32) / 2;

        //  create buttons coordinates
        buttonsPositions = new Point[LEVELS_COUNT];
        for(int i=0; i<5; i++) {
            for(int j=0; j<3; j++) {
                // Row-major index: column i=2 in row j=1 gives k=7, placed at left+64, y=62.
                int k = j * 5 + i;
                buttonsPositions[k] = new Point(left + i * 32, 30 + j * 32);
            }
        }

        dataX = 0;
    }

    @Override
    public void touch(MotionEvent event) {
        if (!isAnimated() && swipeController.touch(event)) {
            releaseTouch();
            swipeController.resetTouch();
        }
    }

    public void releaseTouch() {
        if (Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY) < 10) {
            // The back button's hit area sits at the bottom-left and is 10 units larger than the
            // sprite, so it also covers the margin.
            if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY, 0, GameManager.GAME_HEIGHT - sceneResources.controlsMain.height - BUTTON_MARGIN,
                    sceneResources.controlsMain.width + 10,
                    sceneResources.controlsMain.height + 10)) {
                close(ScenesCodes.SCENE_INTRO_MAIN, true);
            } else {
                for (int i = 0; i < buttonsPositions.length; i++) {
                    // Locked levels are skipped, so tapping them does nothing.
                    if(settingsManager.isLevelUnlocked(i)) {
                        if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY, (int) (dataX + buttonsPositions[i].x), buttonsPositions[i].y,
                                sceneResources.levelsIcons.width, sceneResources.levelsIcons.height)) {
                            settingsManager.level = i;
                            // Level 0 opens the welcome pictures first; other levels go straight
                            // to the game.
                            close(settingsManager.level == 0 ? ScenesCodes.SCENE_INTRO_WELCOME : ScenesCodes.SCENE_GAME, true);
                        }
                    }
                }
            }
        } else {
            // A drag instead stores its last movement step as fling speed, capped to ±20.
            swipeSpeed = Math.max(-20, Math.min(20, swipeController.currentTouchX - swipeController.lastTouchX));
        }
    }

    @Override
    public boolean backPressed() {
        if(!isAnimated()) {
            close(ScenesCodes.SCENE_INTRO_MAIN, true);
        }
        return false;
    }

    @Override
    public void update() {
        super.update();

        // A startTouchX of -1 means no finger is down; while a finger is held, the grid follows
        // its total drift from the start point.
        if (swipeController.startTouchX != -1) {
            dataX = swipeController.currentTouchX - swipeController.startTouchX;
        } else {
            // After release, the speed shrinks by a factor of 0.6 each tick while moving the grid.
            // From 20 it adds 12, 7.2, 4.32 and so on, about 29.5 in all, before falling to 0.5 or
            // less. From then on dataX halves each tick, so the grid eases back to 0.
            if (Math.abs(swipeSpeed) > 0.5f) {
                swipeSpeed *= 0.6f;
                dataX += swipeSpeed;
            } else {
                dataX *= 0.5f;
            }
        }
    }

    @Override
    public void redraw(Canvas canvas) {
        sceneResources.background.draw(canvas, (GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);

        for(int i=0; i<buttonsPositions.length; i++) {
            sceneResources.levelsIcons.draw(canvas, (int)dataX + buttonsPositions[i].x, buttonsPositions[i].y,
                    settingsManager.isLevelUnlocked(i) ? (settingsManager.completedLevels[i] ? 2 : 1) : 0);

            // The level number is shown counting from 1 and drawn 14 units right of and 5 units
            // below the icon's corner.
            resourcesManager.smallFont.textOut(canvas, (int)dataX + buttonsPositions[i].x + 14, buttonsPositions[i].y + 5, String.valueOf(i+1), 0, 0, 1);
        }

        resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 10, resourcesManager.getText(R.string.select_level), 0, 150, 1);

        // Frame 1 of controlsMain is the back button; its position must match the hit area in
        // releaseTouch.
        sceneResources.controlsMain.draw(canvas, BUTTON_MARGIN, GameManager.GAME_HEIGHT - sceneResources.controlsMain.height - BUTTON_MARGIN, 1);

        super.redraw(canvas);
    }
}
