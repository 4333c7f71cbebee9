/*
 * Loads the logo scene's sprites. These are the background, the tile sheet (frame 4 is drawn as
 * the floor), the hero and monster sheets indexed by a four-frame animation, and the gamepad
 * image, which is drawn only before the finish state.
 */
package com.pelmefen.loderunner.scenes.introLogo;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources {
	public Sprite background;
	public Sprite tilesSprite;
	public Sprite heroSprite;
	public Sprite monSprite;
	public Sprite gamepad;

	public SceneResources(ResourcesManager rm) {
		background = new Sprite(rm.getImage(R.drawable.bg), 1, 1);
		tilesSprite = new Sprite(rm.getImage(R.drawable.tex01), 4, 4);
		heroSprite = new Sprite(rm.getImage(R.drawable.hero), 4, 10);
		monSprite = new Sprite(rm.getImage(R.drawable.mon1), 4, 9);
		gamepad = new Sprite(rm.getImage(R.drawable.gamepad), 1, 1);
	}
}
