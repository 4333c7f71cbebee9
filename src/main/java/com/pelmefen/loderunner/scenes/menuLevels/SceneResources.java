/*
 * Loads the background, the three-frame level icon strip and the shared controls strip. MenuLevels
 * draws levelsIcons frames 0 to 2 and controlsMain frame 1, within the frame counts given here.
 */
package com.pelmefen.loderunner.scenes.menuLevels;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources {

    public Sprite background;

    public Sprite levelsIcons;
    public Sprite controlsMain;

    public SceneResources(ResourcesManager resourcesManager) {
        background = new Sprite(resourcesManager.getImage(R.drawable.bg), 1, 1);

        levelsIcons = new Sprite(resourcesManager.getImage(R.drawable.menu_level), 3, 1);
        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 4, 1);
    }
}
