/*
 * Loads the background and the picture strip; IntroWelcome reads intro.totalFrames as its page
 * count.
 */
package com.pelmefen.loderunner.scenes.introWelcome;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources {

    public Sprite background;

    public Sprite intro;


    public SceneResources(ResourcesManager resourcesManager) {
        background = new Sprite(resourcesManager.getImage(R.drawable.bg), 1, 1);

        intro = new Sprite(resourcesManager.getImage(R.drawable.intro1), 7, 1);
    }
}
