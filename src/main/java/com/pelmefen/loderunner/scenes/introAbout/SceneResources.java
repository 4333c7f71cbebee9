/*
 * Loads the about screen's background into a single-frame Sprite when the scene is built.
 */
package com.pelmefen.loderunner.scenes.introAbout;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources {
	public Sprite background;

	public SceneResources(ResourcesManager rm) {
		background = new Sprite(rm.getImage(R.drawable.bg), 1, 1);
	}
}
