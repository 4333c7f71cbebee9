/*
 * Logo intro: a hero and five monsters run right across a tiled floor, with their positions stored
 * relative to the screen centre. When the hero passes -20 the scene enters its finish state. It
 * then shows the two text lines, plays the logo sound and counts 120 updates before opening the
 * main intro. A tap or back press opens the main intro at once.
 */
package com.pelmefen.loderunner.scenes.introLogo;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.misc.AnimatedElement;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;

public class IntroLogo extends SScene {
	private static final int STATE_START = 0;
	private static final int STATE_FINISH = 1;
	private SceneResources sceneResources;
	private AnimatedElement animation;
	private int heroX;
	private float[] monstersX;
	private int state = STATE_START;
	private int finishTime;
	private String text1, text2;
	
	public IntroLogo(ScenesManager sm) {
		super(sm);
		sceneResources = new SceneResources(resourcesManager);
		animation = new AnimatedElement();
		animation.totalFrames = 4;
		
		monstersX = new float[5];
		for (int i=0;i<monstersX.length;i++){
			// Starting offsets of -300, -305, -320, -345 and -380 spread the monsters out, leaving
			// wider gaps toward the back.
			monstersX[i]=-300-i*i*5;
		}
		
		heroX = -230;
		text1=""; text2="";
	}

	@Override
	public void touch(MotionEvent event) {
		if (!isAnimated()) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				close(ScenesCodes.SCENE_INTRO_MAIN, true);				
			}
		}
	}

	@Override
	public void update() {
		animation.updateFramesLoop();
		
		for (int i=0;i<monstersX.length;i++){
			// Monsters 3 and 4 move 2.5 per update against 2 for the rest, so the rear ones close
			// in on the pack.
			monstersX[i]+=(i>2)?2.5f:2;
		}
		heroX+=3;
		
		if (state==STATE_START){
			// Starting from -230 at 3 per update, the hero passes -20 on the 71st update, at -17.
			if (heroX>-20){
				state=STATE_FINISH;
				text1="RUD";
				text2="Present";
				resourcesManager.sounds.playSound(resourcesManager.sounds.soundLogo);
				finishTime=120;
			}
		} else {
			finishTime--;
			if (finishTime==0){
				if (!isAnimated()){
					close(ScenesCodes.SCENE_INTRO_MAIN, true);
				}
			}
		}
		super.update();
	}
	
	@Override
	public boolean backPressed() {
		if (!isAnimated()) {
			close(ScenesCodes.SCENE_INTRO_MAIN, true);
		}

		return false;
	}
	
	@Override
	public void redraw(Canvas canvas) {
		sceneResources.background.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);
		//начерчиваем кафельный пол
		int floorTiles = GameManager.GAME_WIDTH / 20 + 1;
		// Using GAME_WIDTH/20 + 1 tiles of 20 px leaves no gap at the right edge when the width is
		// not a multiple of 20.
		for (int i=0;i<floorTiles;i++){
			sceneResources.tilesSprite.draw(canvas,i*20, 130, 4);
		}
		int x = GameManager.GAME_WIDTH/2;
		if (state==STATE_START){
			sceneResources.gamepad.draw(canvas,x-sceneResources.gamepad.width/2,130-sceneResources.gamepad.height,0);
		}
		sceneResources.heroSprite.draw(canvas, heroX+x, 110, animation.currentFrame);
		for (int i=0;i<monstersX.length;i++){
			// Adding i staggers each monster's step phase, and %4 keeps the index from 0 to 3.
			sceneResources.monSprite.draw(canvas, (int)monstersX[i]+x, 110, (i+animation.currentFrame)%4);
		}
		resourcesManager.bigFont.textOut(canvas,GameManager.GAME_WIDTH / 2, 57, text1,0,0,1);
		resourcesManager.smallFont.textOut(canvas,GameManager.GAME_WIDTH / 2, 70, text2,0,0,1);
		super.redraw(canvas);
	}

}
