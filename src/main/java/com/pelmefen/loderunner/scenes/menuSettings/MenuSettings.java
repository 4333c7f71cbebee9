package com.pelmefen.loderunner.scenes.menuSettings;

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

/**
 * Settings: sound on and off, progress reset (held down, offered once level 1 is done) and about.
 * The buttons are laid out and hit-tested as the pause menu's.
 */
public class MenuSettings extends SScene {

    private static final int BUTTONS_COUNT = 3;
    private static final int BUTTON_SOUND = 0;
    private static final int BUTTON_RESET = 1;
    private static final int BUTTON_ABOUT = 2;

    private static final int BUTTON_MARGIN = 5;

    /**
     * Updates the reset button must be held down for, and for which the hint stays after a tap
     * that was too short.
     */
    private static final int HOLD_TIME = 60;

    // menu_buttons frames: 3 for a plain button, 4 for the reset on offer
    private static final int COLOR_PLAIN = 3;
    private static final int COLOR_RESET = 4;
    // menu_icons frames
    private static final int ICON_SOUND_ON = 3;
    private static final int ICON_SOUND_OFF = 4;
    private static final int ICON_RESET = 5;
    private static final int ICON_ABOUT = 6;
    private static final int ICON_RESET_LOCKED = 7;

    private SceneResources sceneResources;

    private SwipeController swipeController;

    private Point[] buttonsPositions;
    private String[] buttonsTitle;

    private int holdTime;
    private int hintTime;

    public MenuSettings(ScenesManager scenesManager) {
        super(scenesManager);
        sceneResources = new SceneResources(resourcesManager);
        swipeController = new SwipeController(scenesManager.canvasPositions);

        // The pause menu's panel: 300 wide and centred, buttons 80, 130 and 180 into it at y 48.
        int panelX = (GameManager.GAME_WIDTH - 300) / 2;

        buttonsPositions = new Point[BUTTONS_COUNT];
        buttonsTitle = new String[BUTTONS_COUNT];
        for (int i = 0; i < BUTTONS_COUNT; i++) {
            buttonsPositions[i] = new Point(panelX + 80 + i * 50, 48);
        }
        buttonsTitle[BUTTON_SOUND] = resourcesManager.getText(R.string.settings_sound);
        buttonsTitle[BUTTON_RESET] = resourcesManager.getText(R.string.settings_reset);
        buttonsTitle[BUTTON_ABOUT] = resourcesManager.getText(R.string.settings_about);
    }

    @Override
    public void touch(MotionEvent event) {
        if (!isAnimated() && swipeController.touch(event)) {
            releaseTouch();
            swipeController.resetTouch();
        }
    }

    private boolean isButtonTouched(int buttonId, int x, int y) {
        return Common.checkPointCollision(x, y,
                buttonsPositions[buttonId].x,
                buttonsPositions[buttonId].y,
                sceneResources.icons.width,
                sceneResources.icons.height);
    }

    public void releaseTouch() {
        // A reset held long enough is done in update; a shorter one leaves the hint on screen.
        if (holdTime > 0 && holdTime < HOLD_TIME) {
            hintTime = HOLD_TIME;
        }
        holdTime = 0;

        if (Common.distance(swipeController.startTouchX, swipeController.startTouchY, swipeController.currentTouchX, swipeController.currentTouchY) < 10) {
            // Back button in the bottom-left corner, as in the level menu.
            if (Common.checkPointCollision(swipeController.currentTouchX, swipeController.currentTouchY, 0, GameManager.GAME_HEIGHT - sceneResources.controlsMain.height - BUTTON_MARGIN,
                    sceneResources.controlsMain.width + 10,
                    sceneResources.controlsMain.height + 10)) {
                close(ScenesCodes.SCENE_INTRO_MAIN, true);
            } else if (isButtonTouched(BUTTON_SOUND, swipeController.currentTouchX, swipeController.currentTouchY)) {
                settingsManager.soundsEnabled = !soundsManager.getEnabled();
                soundsManager.setEnabled(settingsManager.soundsEnabled);
                settingsManager.saveState();
                resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick);
            } else if (isButtonTouched(BUTTON_ABOUT, swipeController.currentTouchX, swipeController.currentTouchY)) {
                close(ScenesCodes.SCENE_INTRO_ABOUT, true);
            }
        }
    }

    @Override
    public boolean backPressed() {
        if (!isAnimated()) {
            close(ScenesCodes.SCENE_INTRO_MAIN, true);
        }
        return false;
    }

    @Override
    public void update() {
        super.update();

        if (hintTime > 0) {
            hintTime--;
        }
        // startTouchX of -1 means no touch is held.
        if (swipeController.startTouchX != -1 && settingsManager.resetAllowed()
                && isButtonTouched(BUTTON_RESET, swipeController.startTouchX, swipeController.startTouchY)) {
            holdTime++;
            if (holdTime == HOLD_TIME) {
                settingsManager.resetSavedLevels();
                resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick);
            }
        }
    }

    @Override
    public void redraw(Canvas canvas) {
        sceneResources.background.draw(canvas, (GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);

        int[] colors = {COLOR_PLAIN, settingsManager.resetAllowed() ? COLOR_RESET : COLOR_PLAIN, COLOR_PLAIN};
        int[] icons = {soundsManager.getEnabled() ? ICON_SOUND_ON : ICON_SOUND_OFF,
                settingsManager.resetAllowed() ? ICON_RESET : ICON_RESET_LOCKED, ICON_ABOUT};
        for (int buttonId = 0; buttonId < BUTTONS_COUNT; buttonId++) {
            sceneResources.buttons.draw(canvas, buttonsPositions[buttonId].x, buttonsPositions[buttonId].y, colors[buttonId]);
            sceneResources.icons.draw(canvas, buttonsPositions[buttonId].x + 8, buttonsPositions[buttonId].y + 8, icons[buttonId]);
            resourcesManager.smallFont.textOut(canvas, buttonsPositions[buttonId].x + 22, buttonsPositions[buttonId].y + 45,
                    buttonsTitle[buttonId], 0, 0, 1);
        }

        // The hint shows while the reset is held down, and for a while after a tap too short.
        if ((holdTime > 0 && holdTime < HOLD_TIME) || hintTime > 0) {
            resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 115, resourcesManager.getText(R.string.settings_hold), 0, 150, 1);
        }

        resourcesManager.bigFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 10, resourcesManager.getText(R.string.settings_title), 0, 150, 1);

        // Frame 1 of the shared controls sprite is the back button.
        sceneResources.controlsMain.draw(canvas, BUTTON_MARGIN, GameManager.GAME_HEIGHT - sceneResources.controlsMain.height - BUTTON_MARGIN, 1);

        super.redraw(canvas);
    }
}
