/*
 * Shows a picture sequence before the first level. frame indexes into the intro sprite, and each
 * tap moves to the next picture and its caption until the last one, where a tap or back leaves for
 * the game scene. redraw reads frame both to pick the sprite frame and to build the caption key.
 */
package com.pelmefen.loderunner.scenes.introWelcome;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;

public class IntroWelcome extends SScene {

    private SceneResources sceneResources;

    private int framesCount;
    private int frame;


    public IntroWelcome(ScenesManager scenesManager) {
        super(scenesManager);

        sceneResources = new SceneResources(resourcesManager);
        framesCount = sceneResources.intro.totalFrames;
        frame = 0;
    }


    @Override
    public void touch(MotionEvent event) {
        if(!isAnimated()) {
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Only presses count. With 7 frames, taps move frame from 0 to 6 with a click
                // sound, and a tap on frame 6 closes the scene instead.
                if(frame < framesCount-1) {
                    frame++;
                    resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick);
                } else {
                    closeIntro();
                }
            }
        }
    }

    @Override
    public boolean backPressed() {
        if(!isAnimated()) {
            closeIntro();
        }

        // Returns false whether or not the scene closed.
        return false;
    }

    private void closeIntro() {
        close(ScenesCodes.SCENE_GAME, true);
    }



    @Override
    public void redraw(Canvas canvas) {
        sceneResources.background.draw(canvas, (GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);

        int x = (GameManager.GAME_WIDTH - sceneResources.intro.width) / 2;
        sceneResources.intro.draw(canvas, x, 15, frame);

        // The caption is looked up by a code built from the frame, e.g. frame 3 reads intro_3.
        // Because the picture's top is 15 while the offset here uses 20, the caption sits 15 units
        // below the picture.
        resourcesManager.smallFont.textOut(canvas, GameManager.GAME_WIDTH / 2, 20 + sceneResources.intro.height + 10, resourcesManager.getTextByCode("intro_" + frame), 0, 180, 1);

        super.redraw(canvas);
    }
}
