/*
 * Distinct integer codes that name each scene, passed to close and on to setScene.
 */
package com.pelmefen.loderunner.scenes;

public class ScenesCodes {

    public static final int SCENE_INTRO_LOGO = 0;
    public static final int SCENE_INTRO_MAIN = 1;
    public static final int SCENE_INTRO_WELCOME = 2;
    public static final int SCENE_INTRO_COMPLETED = 3;
    public static final int SCENE_INTRO_GAME_OVER = 5;
    public static final int SCENE_INTRO_END = 6;
    public static final int SCENE_INTRO_ABOUT = 7;

    /**
     * Menu and game scenes follow the intro codes.
     */
    public static final int SCENE_MENU_LEVELS = 8;
    public static final int SCENE_MENU_SETTINGS = 9;
    public static final int SCENE_GAME = 10;

}
