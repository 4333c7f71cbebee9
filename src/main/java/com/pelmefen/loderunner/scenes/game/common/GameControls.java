/*
 * Turns multi-touch events into six held key flags (left, right, up, down, fire left, fire right)
 * plus a pause tap, and draws the matching on-screen buttons. touch scales each event into game
 * coordinates and tests it against a circular D-pad, two fire boxes and the pause corner, then
 * sets, swaps or clears flags. Each pressed key stores the id of the pointer that pressed it, so
 * lifting that finger releases the key wherever it ends up. Button sizes stay zero until update()
 * reads them from the sprites, so update must run before touch and redraw use the layout. Hero
 * reads the flags through isPressed.
 */
package com.pelmefen.loderunner.scenes.game.common;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.misc.Sprite;
import com.pelmefen.loderunner.scenes.game.Game;

public class GameControls {
    /**
     * Widens the fire and pause hit boxes 30 game units past the drawn buttons, so near misses
     * still count.
     */
    private static final int HIT_BORDER = 30;

    private Game game;
    private SceneResources sceneResources;

    /**
     * Gap between buttons and screen edges; update sets it to 10 on mobile or 5 otherwise.
     */
    private int buttonsDistance = 10;
    /**
     * Both stay 0 until the first update; update uses buttonWidth == 0 to mean the layout is not
     * yet set.
     */
    private int buttonWidth, buttonHeight;
    /**
     * Always taken from controlsSprite, even when the small controls are drawn, because only that
     * sheet has the pause frame.
     */
    private int pauseButtonWidth, pauseButtonHeight;

    //left, right, up, down, fire left, fire right
    private boolean[] pressedKeys = {false, false, false, false, false, false};
    //pointer id linked to each key, -1 if none
    private int[] linkedPointerIds = {-1, -1, -1, -1, -1, -1};

    public GameControls(Game game) {
        this.game = game;
        this.sceneResources = game.sceneResources;
    }

    public void touch(MotionEvent event) {
        // Top of the fire-button row: one gap above the bottom edge, the same value redraw uses.
        int fireButtonsY = GameManager.GAME_HEIGHT - buttonsDistance - buttonHeight;
        // With no pointers, every key and link is reset so nothing stays held.
        if (event.getPointerCount() <= 0) {
            for (int i = 0; i < pressedKeys.length; i++) {
                pressedKeys[i] = false;
                linkedPointerIds[i] = -1;
            }

            return;
        }
        int event_action = event.getActionMasked();
        int event_index = event.getActionIndex();
        int event_id = event.getPointerId(event_index);

        // Raw screen pixels are divided by GAME_SCALE so the touch can be compared with the
        // layout, which is in game units.
        int touchX = (int) (event.getX(event_index) / GameManager.GAME_SCALE);
        int touchY = (int) (event.getY(event_index) / GameManager.GAME_SCALE);

        // Key index this pointer already holds, or -1 if it holds none; a pointer that already
        // owns a key cannot claim more on a later down.
        int ownedKey = Common.findArrayValue(linkedPointerIds, event_id);

        boolean touchLeft = false, touchRight = false, touchUp = false, touchDown = false;
        // D-pad centre, the same formula redraw uses, so the hit areas sit on the drawn arrows.
        int centerX = buttonsDistance * 2 + buttonWidth;
        int centerY = GameManager.GAME_HEIGHT - buttonsDistance * 2 - buttonHeight;
        // A touch counts for the D-pad only inside this radius; for example, with a gap of 10 and
        // a button width of 40, the radius is 60.
        if (Common.distance(centerX, centerY, touchX, touchY) < (2 * buttonsDistance + buttonWidth)) {
            // Angle in degrees of the vector from the touch to the centre, from -180 to 180; y
            // grows downward, so a touch above the centre gives +90.
            int angle = (int) (180 * Math.atan2(centerY - touchY, centerX - touchX) / Math.PI);
            // Shifting by 225 keeps the value non-negative, so integer division floors it into
            // four 90-degree quadrants. Touch left of centre: 0 becomes 225/90 = 2 (left). Right:
            // 180 becomes 405/90 = 4, and 4 % 4 = 0 (right). Above: 90 becomes 3 (up). Below: -90
            // becomes 135/90 = 1 (down).
            angle = ((angle + 45 + 180) / 90) % 4;
            touchLeft = (angle == 2);
            touchRight = (angle == 0);
            touchUp = (angle == 3);
            touchDown = (angle == 1);
        }

        // The box starts HIT_BORDER left of the drawn button and runs half a gap past its right
        // side. With a gap of 10 it ends at GAME_WIDTH - 15 - buttonWidth, exactly where the
        // fire-right box begins, so the two boxes meet midway between the buttons.
        boolean touchFireLeft = Common.checkPointCollision(
                touchX,
                touchY,
                GameManager.GAME_WIDTH - 2 * (buttonsDistance + buttonWidth) - HIT_BORDER,
                fireButtonsY - HIT_BORDER,
                buttonWidth + buttonsDistance / 2 + HIT_BORDER,
                buttonHeight + 2 * HIT_BORDER
        );
        // Starts half a gap left of the drawn button, which sits at GAME_WIDTH - gap -
        // buttonWidth, and runs HIT_BORDER past its right edge.
        boolean touchFireRight = Common.checkPointCollision(
                touchX,
                touchY,
                GameManager.GAME_WIDTH - (int)(1.5f * buttonsDistance) - buttonWidth,
                fireButtonsY - HIT_BORDER,
                buttonWidth + buttonsDistance / 2 + HIT_BORDER,
                buttonHeight + 2 * HIT_BORDER
        );

        // Top-right corner box, extended HIT_BORDER to the left and downward from the drawn pause
        // button.
        boolean touchPause = Common.checkPointCollision(
                touchX,
                touchY,
                GameManager.GAME_WIDTH - pauseButtonWidth - HIT_BORDER,
                0,
                pauseButtonWidth + HIT_BORDER,
                pauseButtonHeight + HIT_BORDER
        );

        // On a new finger, each free key whose area holds the point is claimed by this pointer.
        // The D-pad quadrants exclude each other, so at most one direction is set. Pause acts at
        // once on press and is never tracked as a key.
        if ((event_action == MotionEvent.ACTION_DOWN || event_action == MotionEvent.ACTION_POINTER_DOWN)
                && ownedKey == -1) {
            if (!pressedKeys[0] && touchLeft) {
                pressedKeys[0] = true;
                linkedPointerIds[0] = event_id;
            }
            if (!pressedKeys[1] && touchRight) {
                pressedKeys[1] = true;
                linkedPointerIds[1] = event_id;
            }
            if (!pressedKeys[2] && touchUp) {
                pressedKeys[2] = true;
                linkedPointerIds[2] = event_id;
            }
            if (!pressedKeys[3] && touchDown) {
                pressedKeys[3] = true;
                linkedPointerIds[3] = event_id;
            }
            if (!pressedKeys[4] && touchFireLeft) {
                pressedKeys[4] = true;
                linkedPointerIds[4] = event_id;
            }
            if (!pressedKeys[5] && touchFireRight) {
                pressedKeys[5] = true;
                linkedPointerIds[5] = event_id;
            }

            if (touchPause) {
                game.backPressed();
            }
        } else if (event_action == MotionEvent.ACTION_MOVE) {
            // Sliding onto the opposite direction hands the held key and its pointer id over:
            // holding left and moving into the right quadrant turns left off and right on. Only
            // opposite pairs swap, so sliding from left into up changes nothing.
            if (touchRight)
                if (pressedKeys[0]) {
                    pressedKeys[1] = true;
                    linkedPointerIds[1] = linkedPointerIds[0];
                    pressedKeys[0] = false;
                    linkedPointerIds[0] = -1;
                }
            if (touchLeft)
                if (pressedKeys[1]) {
                    pressedKeys[0] = true;
                    linkedPointerIds[0] = linkedPointerIds[1];
                    pressedKeys[1] = false;
                    linkedPointerIds[1] = -1;
                }
            if (touchDown)
                if (pressedKeys[2]) {
                    pressedKeys[3] = true;
                    linkedPointerIds[3] = linkedPointerIds[2];
                    pressedKeys[2] = false;
                    linkedPointerIds[2] = -1;
                }
            if (touchUp)
                if (pressedKeys[3]) {
                    pressedKeys[2] = true;
                    linkedPointerIds[2] = linkedPointerIds[3];
                    pressedKeys[3] = false;
                    linkedPointerIds[3] = -1;
                }
            // The fire buttons swap the same way when a finger slides from one onto the other.
            if (touchFireLeft)
                if (pressedKeys[5]) {
                    pressedKeys[4] = true;
                    linkedPointerIds[4] = linkedPointerIds[5];
                    pressedKeys[5] = false;
                    linkedPointerIds[5] = -1;
                }
            if (touchFireRight)
                if (pressedKeys[4]) {
                    pressedKeys[5] = true;
                    linkedPointerIds[5] = linkedPointerIds[4];
                    pressedKeys[4] = false;
                    linkedPointerIds[4] = -1;
                }
        } else if (event_action == MotionEvent.ACTION_UP || event_action == MotionEvent.ACTION_POINTER_UP) {
            if (touchLeft) {
                pressedKeys[0] = false;
                linkedPointerIds[0] = -1;
            }
            if (touchRight) {
                pressedKeys[1] = false;
                linkedPointerIds[1] = -1;
            }
            if (touchUp) {
                pressedKeys[2] = false;
                linkedPointerIds[2] = -1;
            }
            if (touchDown) {
                pressedKeys[3] = false;
                linkedPointerIds[3] = -1;
            }
            if (touchFireLeft) {
                pressedKeys[4] = false;
                linkedPointerIds[4] = -1;
            }
            if (touchFireRight) {
                pressedKeys[5] = false;
                linkedPointerIds[5] = -1;
            }

            // The key owned by the lifting pointer is cleared too, so a finger that slid off its
            // button before lifting does not leave that key stuck.
            if (ownedKey != -1) {
                linkedPointerIds[ownedKey] = -1;
                pressedKeys[ownedKey] = false;
            }
        }
    }

    /**
     * Clears a key without a touch event; because the pointer link is dropped as well, a later
     * lift of that finger finds no owned key. Index must be 0 to 5.
     */
    public void releaseKey(int index) {
        pressedKeys[index] = false;
        linkedPointerIds[index] = -1;
    }

    /**
     * Index follows the array order: 0 to 3 are directions, 4 and 5 are dig left and dig right.
     */
    public boolean isPressed(int index) {
        return pressedKeys[index];
    }

    /**
     * Runs the layout setup only while buttonWidth is 0, so in practice on the first call. Mobile
     * uses the full controls sprite size with a gap of 10. Otherwise it uses the small sprite size
     * with a gap of 5.
     */
    public void update() {
        if (buttonWidth == 0) {
            pauseButtonWidth = sceneResources.controlsSprite.width;
            pauseButtonHeight = sceneResources.controlsSprite.height;

            if (game.settingsManager.isMobile) {
                buttonWidth = pauseButtonWidth;
                buttonHeight = pauseButtonHeight;
                buttonsDistance = 10;
            } else {
                buttonWidth = sceneResources.controlsSmallSprite.width;
                buttonHeight = sceneResources.controlsSmallSprite.height;
                buttonsDistance = 5;
            }
        }
    }

    public void redraw(Canvas canvas) {
        int fireButtonsY = GameManager.GAME_HEIGHT - buttonsDistance - buttonHeight;
        // Arrow frames are 0 up, 1 down, 2 left and 3 right, and 4 and 5 are the fire buttons; the
        // pause frame 6 is drawn from controlsSprite only.
        Sprite sprite = game.settingsManager.isMobile ? sceneResources.controlsSprite :sceneResources.controlsSmallSprite;

        // Each arrow is placed one gap from this centre along its axis; the cos and sin terms
        // evaluate to -1, 0 or 1 once truncated to int.
        int centerX = buttonsDistance * 2 + buttonWidth;
        int centerY = GameManager.GAME_HEIGHT - buttonsDistance * 2 - buttonHeight;

        //left
        sprite.draw(canvas,
                centerX - buttonWidth + (int)(buttonsDistance * Math.cos(Math.PI)),
                centerY - buttonHeight / 2 + (int)(buttonsDistance * Math.sin(Math.PI)),
                2);
        //right
        sprite.draw(canvas,
                centerX + (int)(buttonsDistance * Math.cos(0)),
                centerY - buttonHeight / 2 + (int)(buttonsDistance * Math.sin(0)),
                3);
        //up
        sprite.draw(canvas,
                centerX - buttonWidth / 2 - (int)(buttonsDistance * Math.cos(Math.PI / 2)),
                centerY - buttonHeight - (int)(buttonsDistance * Math.sin(Math.PI / 2)),
                0);
        //down
        sprite.draw(canvas,
                centerX - buttonWidth / 2 + (int)(buttonsDistance * Math.cos(Math.PI / 2)),
                centerY + (int)(buttonsDistance * Math.sin(Math.PI / 2)),
                1);

        //fire left
        sprite.draw(canvas, GameManager.GAME_WIDTH - 2 * (buttonsDistance + buttonWidth), fireButtonsY, 4);
        //fire right
        sprite.draw(canvas, GameManager.GAME_WIDTH - buttonsDistance - buttonWidth, fireButtonsY, 5);

        //pause
        sceneResources.controlsSprite.draw(canvas, GameManager.GAME_WIDTH + 1 - pauseButtonWidth, 0, 6);
    }
}
