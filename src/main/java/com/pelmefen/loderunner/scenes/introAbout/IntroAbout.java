/*
 * Shows a static about screen, a centred background with a title and body text from string
 * resources, and returns to the settings menu on the first tap or back press. Input is ignored
 * while isAnimated() reports true, so a scene transition already running is not interrupted.
 */
package com.pelmefen.loderunner.scenes.introAbout;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;

public class IntroAbout extends SScene {
	private SceneResources sceneResources;

	public IntroAbout(ScenesManager sm) {
		super(sm);
		sceneResources = new SceneResources(resourcesManager);
	}

	/**
	 * Only ACTION_DOWN triggers the close, so one tap makes a single close call rather than one
	 * per move or up event.
	 */
	@Override
	public void touch(MotionEvent event) {
		if (!isAnimated()) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				close(ScenesCodes.SCENE_MENU_SETTINGS,true);
			}
		}
	}

	@Override
	public boolean backPressed() {
		if (!isAnimated()) {
			close(ScenesCodes.SCENE_MENU_SETTINGS,true);
		}

		return false;
	}

	@Override
	public void redraw(Canvas canvas) {
		sceneResources.background.draw(canvas,(GameManager.GAME_WIDTH - sceneResources.background.width) / 2, 0, 0);
		resourcesManager.bigFont.textOut(canvas,GameManager.GAME_WIDTH / 2, 10, resourcesManager.getText(R.string.about_title), 0, 0, 1);
		resourcesManager.smallFont.textOut(canvas,GameManager.GAME_WIDTH / 2, 55, resourcesManager.getText(R.string.about_text), 0, 0, 1);
		super.redraw(canvas);
	}

}
