/*
 * Wraps a LevelLoader bound to the given LevelConfig; loadLevel takes a zero-based index and loads
 * resource number index + 1.
 */
package com.pelmefen.loderunner.scenes.game.level;

import com.pelmefen.loderunner.misc.ResourcesManager;

public class LevelsList {
    public LevelConfig levelConfig;
    private LevelLoader levelLoader;

    public LevelsList(ResourcesManager rm, LevelConfig levelConfig) {
        this.levelConfig = levelConfig;
        levelLoader = new LevelLoader(rm, levelConfig);
    }
    public void loadLevel(int levelNum) {
        levelLoader.loadLevel(levelNum + 1);
    }
}
