/*
 * Level-complete screen. Building it records progress at once by unlocking the current level and
 * advancing settingsManager.level, then plays the completion sound. While it is shown, the banner
 * animation cycles and a randomly chosen tile frame is drawn. A tap or back press either plays a
 * video ad once, or leaves for the next game level, or for the ending scene after the last level.
 */
package com.pelmefen.loderunner.scenes.introCompleted;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.misc.AnimatedElement;
import com.pelmefen.loderunner.misc.SettingsManager;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;

public class IntroCompleted extends SScene {
	private SceneResources sceneResources;
	private AnimatedElement imageAnimation = new AnimatedElement();
	private int bonusId;
	private boolean bannerShown;

	public IntroCompleted(ScenesManager sm) {
		super(sm);
		sceneResources = new SceneResources(resourcesManager);
		imageAnimation.totalFrames=3;
		imageAnimation.frameSpeed=0.2f;
		
		// Math.random() is in [0,1), so the cast truncates to a tex frame index from 0 to 3.
		bonusId=(int)(Math.random()*4);
		settingsManager.unlockLevel(settingsManager.level);
		// Because the level is advanced here, each construction of this scene moves progress on by
		// one, and backToGame compares the new value with LEVELS_COUNT.
		settingsManager.level++;
		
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
	 * bannerShown, and the next call navigates. decBannerCounter() runs only on a close where no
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
			if (settingsManager.level==SettingsManager.LEVELS_COUNT){
				close(ScenesCodes.SCENE_INTRO_END, true);
			} else {
				close(ScenesCodes.SCENE_GAME, true);				
			}
		}
	}
	
	@Override
	public void update() {
		super.update();
		imageAnimation.updateFramesRound();
	}	

	@Override
	public void redraw(Canvas canvas) {
		sceneResources.background.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);
		sceneResources.image.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.image.width) / 2, 50, imageAnimation.currentFrame);
		sceneResources.tex.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.tex.width) / 2, imageAnimation.currentFrame+30, bonusId);
		resourcesManager.bigFont.textOut(canvas,GameManager.GAME_WIDTH / 2, 110, resourcesManager.getText(R.string.level_completed),0,0,1);
		super.redraw(canvas);
	}
}
