/*
 * Builds the settings scene's sprites. They are a one-frame background, the five-frame button
 * sheet and eight-frame icon sheet whose frames MenuSettings picks by constant, and the four-frame
 * controls strip whose frame 1 it draws as the back button.
 */
package com.pelmefen.loderunner.scenes.menuSettings;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources {

    public Sprite background;

    public Sprite buttons;
    public Sprite icons;
    public Sprite controlsMain;

    public SceneResources(ResourcesManager resourcesManager) {
        background = new Sprite(resourcesManager.getImage(R.drawable.bg), 1, 1);

        // The same sheets as the pause menu.
        buttons = new Sprite(resourcesManager.getImage(R.drawable.menu_buttons), 5, 1);
        icons = new Sprite(resourcesManager.getImage(R.drawable.menu_icons), 8, 1);
        // The same four-frame strip the title scene uses.
        controlsMain = new Sprite(resourcesManager.getImage(R.drawable.controls_main), 4, 1);
    }
}
