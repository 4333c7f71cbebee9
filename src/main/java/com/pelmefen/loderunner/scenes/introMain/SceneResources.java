/*
 * Loads the four sprites the title screen draws, once for each IntroMain construction, through the
 * shared ResourcesManager.
 */
package com.pelmefen.loderunner.scenes.introMain;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources {

    public Sprite background;

    public Sprite logo;

    public Sprite blink;

    public Sprite controlsMain;

    public SceneResources(ResourcesManager resourcesManager) {
        background = new Sprite(resourcesManager.getImage(R.drawable.main_intro), 1, 1);

        logo = new Sprite(resourcesManager.getImage(R.drawable.main_logo), 1, 1);
        // The 4 matches the four frames blinkAnimation steps through; controlsMain is also split
        // in four, and IntroMain draws its frames 0 and 3.
        blink = new Sprite(resourcesManager.getImage(R.drawable.blink), 4, 1);

        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 4, 1);
    }
}
