/*
 * Loads every sprite sheet the game scene draws, through ResourcesManager, when constructed, and
 * exposes them as public fields for GameControls, Hero, PauseMenu, Topbar and the other scene
 * code. The numbers given to each Sprite match the frame indexes used elsewhere: fireSprite has
 * ten dig frames (5 per side), and controlsSprite is built with 7 where controlsSmallSprite has 6,
 * which is why the pause frame 6 is drawn only from controlsSprite.
 */
package com.pelmefen.loderunner.scenes.game.common;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources {
    //tiles
    public Sprite tilesSprite, blinkSprite;
    //fire
    public Sprite fireSprite;
    //hero
    public Sprite heroSprite;
    //monster
    public Sprite[] monSprites;
    //controls
    public Sprite controlsSprite, controlsSmallSprite;
    //topbar
    public Sprite topbarPanel, topbarIcons;
    //pause
    public Sprite pauseButtons, pauseIcons;

    public SceneResources(ResourcesManager rm) {
        //tiles
        tilesSprite = new Sprite(rm.getImage(R.drawable.tex01),4,4);
        blinkSprite = new Sprite(rm.getImage(R.drawable.blink),4,1);
        //fire
        fireSprite = new Sprite(rm.getImage(R.drawable.fire),5,2);
        //hero
        heroSprite = new Sprite(rm.getImage(R.drawable.hero),4,10);
        //monster
        monSprites = new Sprite[2];
        // Two monster sheets, built with 9 and 10 respectively.
        monSprites[0] = new Sprite(rm.getImage(R.drawable.mon1),4,9);
        monSprites[1] = new Sprite(rm.getImage(R.drawable.mon2),4,10);
        //controls
        controlsSprite = new Sprite(rm.getImage(R.drawable.controls),7,1);
        controlsSmallSprite = new Sprite(rm.getImage(R.drawable.controls_small),6,1);
        //topbar
        topbarPanel = new Sprite(rm.getImage(R.drawable.topbar_panel), 3, 1);
        topbarIcons = new Sprite(rm.getImage(R.drawable.topbar_icons), 4, 1);
        //pause
        pauseButtons = new Sprite(rm.getImage(R.drawable.menu_buttons),5,1);
        pauseIcons = new Sprite(rm.getImage(R.drawable.menu_icons),8,1);

    }
}
