/*
 * Loads the ending background and the intro2 sheet. IntroEnd takes its slide count from
 * intro.totalFrames.
 */
package com.pelmefen.loderunner.scenes.introEnd;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources {
	public Sprite background;
	public Sprite intro;

	public SceneResources(ResourcesManager rm) {
		background = new Sprite(rm.getImage(R.drawable.bg), 1, 1);
		intro = new Sprite(rm.getImage(R.drawable.intro2), 3, 1);
	}
}
