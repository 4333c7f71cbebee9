/*
 * Pause overlay with three buttons: home, restart and continue. Touches go to a SwipeController.
 * When it reports a finished gesture, releaseTouch treats it as a tap if it moved less than 10
 * units and tests the release point against each button. The active flag changes only through
 * activate and close, and isActive reports it. The button layout is fixed in the constructor, and
 * redraw dims the whole screen before drawing the buttons and title.
 */
package com.pelmefen.loderunner.scenes.game.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.SwipeController;
import com.pelmefen.loderunner.scenes.ScenesCodes;
import com.pelmefen.loderunner.scenes.game.Game;

public class PauseMenu {
    private static final int BUTTONS_COUNT = 3;

    private Game game;
    private SceneResources sceneResources;
    private ResourcesManager resourcesManager;
    private SwipeController swipeController;

    private Point[] buttonsPositions;
    private String[] buttonsTitle;
    private int[] buttonsIcons;
    private int[] buttonsColors;

    private boolean active;

    public PauseMenu(Game game) {
        this.game = game;
        this.sceneResources = game.sceneResources;
        this.resourcesManager = game.resourcesManager;
        swipeController = new SwipeController(game.scenesManager.canvasPositions);

        // The panel is 300 units wide and centred; buttons sit 80, 130 and 180 units from its left
        // edge at y 48. For example, a width of 480 gives pauseX = 90 and buttons at x 170, 220
        // and 270.
        int pauseWidth = 300;
        int pauseX = (GameManager.GAME_WIDTH - pauseWidth) / 2;

        buttonsPositions = new Point[BUTTONS_COUNT];
        buttonsPositions[0] = new Point(pauseX + 80, 48);
        buttonsPositions[1] = new Point(pauseX + 130, 48);
        buttonsPositions[2] = new Point(pauseX + 180, 48);

        // Titles, icons, colours and positions are parallel arrays indexed by buttonId, and
        // releaseTouch's switch uses the same index, so reordering one means reordering all.
        buttonsTitle = new String[BUTTONS_COUNT];
        buttonsTitle[0] = resourcesManager.getText(R.string.pause_home);
        buttonsTitle[1] = resourcesManager.getText(R.string.pause_restart);
        buttonsTitle[2] = resourcesManager.getText(R.string.pause_continue);

        // Frame indexes into pauseIcons; the colours below are frame indexes into pauseButtons.
        buttonsIcons = new int[BUTTONS_COUNT];
        buttonsIcons[0] = 0;
        buttonsIcons[1] = 2;
        buttonsIcons[2] = 1;

        buttonsColors = new int[BUTTONS_COUNT];
        buttonsColors[0] = 0;
        buttonsColors[1] = 2;
        buttonsColors[2] = 1;

    }

    public void update() {
    }

    public void activate() {
        active = true;
    }

    public void close() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public void touch(MotionEvent event) {
        // Once the controller reports a finished gesture, it is evaluated, then reset so the next
        // gesture starts from fresh start and current points.
        if (swipeController.touch(event))
        {
            releaseTouch();
            swipeController.resetTouch();
        }
    }

    public void releaseTouch() {
        // Only a touch that moved less than 10 units between its start and current points counts
        // as a tap; longer drags do nothing.
        if (Common.distance(
                swipeController.startTouchX,
                swipeController.startTouchY,
                swipeController.currentTouchX,
                swipeController.currentTouchY) < 10) {
            for(int buttonId = 0; buttonId < buttonsPositions.length; buttonId++){
                // The hit box is the button position with the pauseIcons frame size, tested at the
                // release point.
                if (Common.checkPointCollision(
                        swipeController.currentTouchX,
                        swipeController.currentTouchY,
                        buttonsPositions[buttonId].x,
                        buttonsPositions[buttonId].y,
                        sceneResources.pauseIcons.width,
                        sceneResources.pauseIcons.height)) {
                    // button clicked
                    close();
                    // The menu is already closed here. Continue only plays a click, so closing is
                    // what resumes play. Home leaves for the title, and restart opens the level
                    // anew.
                    switch (buttonId) {
                        case 0:
                            game.close(ScenesCodes.SCENE_INTRO_MAIN, true);
                            break;
                        case 1:
                            game.close(ScenesCodes.SCENE_GAME, true);
                            break;
                        case 2:
                            resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    public void redraw(Canvas canvas) {
        // setColor(0x000000) gives transparent black, and setAlpha(180) then makes it a 180/255
        // shade over the whole game area.
        Paint screenShader = new Paint();
        screenShader.setColor(0x000000);
        screenShader.setAlpha(180);
        canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, screenShader);

        for(int buttonId = 0; buttonId < buttonsPositions.length; buttonId++){
            sceneResources.pauseButtons.draw(
                    canvas,
                    buttonsPositions[buttonId].x,
                    buttonsPositions[buttonId].y,
                    buttonsColors[buttonId]);

            // The icon is inset 8 units into its button; the title below is drawn 22 units right
            // and 45 units down from the button's corner.
            sceneResources.pauseIcons.draw(
                    canvas,
                    buttonsPositions[buttonId].x + 8,
                    buttonsPositions[buttonId].y + 8,
                    buttonsIcons[buttonId]);

            resourcesManager.smallFont.textOut(
                    canvas,
                    buttonsPositions[buttonId].x + 22,
                    buttonsPositions[buttonId].y + 45,
                    buttonsTitle[buttonId],
                    0x00,
                    0,
                    1);
        }

        resourcesManager.bigFont.textOut(
                canvas,
                GameManager.GAME_WIDTH / 2,
                10,
                resourcesManager.getText(R.string.pause_title),
                0x00,
                150,
                1);
    }
}
