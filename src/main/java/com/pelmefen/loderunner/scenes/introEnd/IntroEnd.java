/*
 * Ending slideshow: plays the intro music and shows one frame of the intro sprite at a time,
 * captioned with the text under key end_ plus the frame index. Each tap advances a frame, and a
 * tap on the last frame or a back press goes to the main intro scene.
 */
package com.pelmefen.loderunner.scenes.introEnd;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;

public class IntroEnd extends SScene {
	private SceneResources sceneResources;
	private int frame = 0;
	private int framesCount = 0;

	public IntroEnd(ScenesManager sm) {
		super(sm);
		sceneResources = new SceneResources(resourcesManager);
		framesCount = sceneResources.intro.totalFrames;
		resourcesManager.sounds.playMusic(R.raw.music_intro);
	}

	@Override
	public void touch(MotionEvent event) {
		if (!isAnimated()) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// With 3 frames, taps move frame from 0 to 1 to 2, and the next tap closes
				// instead, so frame never passes framesCount-1.
				if (frame < framesCount-1){
					frame++;
					resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick);
				}else{
					closeIntro();
				}
			}
		}
	}

	@Override
	public boolean backPressed() {
		if (!isAnimated()) {
			closeIntro();
		}

		return false;
	}

	private void closeIntro() {
		close(ScenesCodes.SCENE_INTRO_MAIN,true);
	}

	@Override
	public void redraw(Canvas canvas) {
		sceneResources.background.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);
		int x = (GameManager.GAME_WIDTH - sceneResources.intro.width)/2;
		sceneResources.intro.draw(canvas,x, 15, frame);
		// The caption sits at intro.height + 30, which is 15 px below the bottom of the image
		// drawn at y 15.
		resourcesManager.smallFont.textOut(canvas,GameManager.GAME_WIDTH / 2, 10+20+sceneResources.intro.height,
				resourcesManager.getTextByCode("end_"+frame),0,180, 1);
		super.redraw(canvas);
	}
}
