/*
 * Game-over screen: plays the completion sound, cycles two animations over the background and
 * shows the game over title. A tap or back press first offers a video ad once, then returns to the
 * main intro scene. Unlike the level-complete screen, it does not touch settingsManager.
 */
package com.pelmefen.loderunner.scenes.introGameOver;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.misc.AnimatedElement;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;

public class IntroGameOver extends SScene {
	private SceneResources sceneResources;
	private AnimatedElement image1Animation = new AnimatedElement();
	private AnimatedElement image2Animation;
	private boolean bannerShown;

	public IntroGameOver(ScenesManager sm) {
		super(sm);
		sceneResources = new SceneResources(resourcesManager);
		image1Animation.totalFrames=3;
		image1Animation.frameSpeed=0.2f;

		image2Animation = new AnimatedElement();
		image2Animation.totalFrames=4;
		image2Animation.frameSpeed=0.2f;

		resourcesManager.sounds.playSound(resourcesManager.sounds.soundCompleted);
	}

	@Override
	public void touch(MotionEvent event) {
		if (!isAnimated()) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				backToGame();
			}
		}
	}

	@Override
	public boolean backPressed() {
		if (!isAnimated()) {
			backToGame();
		}

		return false;
	}

	/**
	 * Works in two steps when an ad is available: the first call shows the video and sets
	 * bannerShown, and the next call closes. decBannerCounter() is called only on a close where no
	 * ad played.
	 */
	private void backToGame() {
		if (!bannerShown && scenesManager.videoAdManager.showBannerAllowed() && 
				scenesManager.videoAdManager.isVideoLoaded()) {
			bannerShown = true;
			scenesManager.videoAdManager.showVideo();
		} else {
			if (!bannerShown){
				scenesManager.videoAdManager.decBannerCounter();
			}
			close(ScenesCodes.SCENE_INTRO_MAIN, true);
		}
	}
	
	@Override
	public void update() {
		super.update();
		image1Animation.updateFramesRound();
		image2Animation.updateFramesRound();
	}	

	@Override
	public void redraw(Canvas canvas) {
		sceneResources.background.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);
		sceneResources.image1.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.image1.width) / 2, 50, image1Animation.currentFrame);
		// image2's y is offset by image1's current frame index; for example frame 2 gives y 32.
		// The two images therefore move together.
		sceneResources.image2.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.image2.width) / 2, image1Animation.currentFrame+30, image2Animation.currentFrame);
		resourcesManager.bigFont.textOut(canvas,GameManager.GAME_WIDTH / 2, 110, resourcesManager.getText(R.string.game_over),0,0,1);
		super.redraw(canvas);
	}

}
