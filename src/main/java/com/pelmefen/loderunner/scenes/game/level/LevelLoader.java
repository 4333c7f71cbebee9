/*
 * Reads a level resource into the shared LevelConfig: a height line, a width line, then one line
 * of integers per map row. Any exception is printed and swallowed, which can leave the map partly
 * filled.
 */
package com.pelmefen.loderunner.scenes.game.level;

import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.misc.ResourcesManager;

import java.io.InputStream;

public class LevelLoader {
    private ResourcesManager resourcesManager;
    private LevelConfig levelConfig;


    public LevelLoader(ResourcesManager rm, LevelConfig lc) {
        resourcesManager = rm;
        levelConfig = lc;
    }

    public void loadLevel(int levelNum) {
        // Numbers below 10 get a leading zero: 7 opens "raw/level07", while 12 opens
        // "raw/level12".
        try (InputStream ist = resourcesManager.openInputStream("raw/level" + (levelNum > 9 ? "" : "0") + levelNum)) {
            levelConfig.levelHeight = Integer.parseInt(Common.readString(ist, true));
            levelConfig.levelWidth = Integer.parseInt(Common.readString(ist, true));
            // Must run after height and width are set, because resetLevel sizes the map from them.
            levelConfig.resetLevel();
            for (int y = 0; y < levelConfig.levelHeight; y++) {
                // Each parsed row replaces the zeroed row, so its length comes from the line
                // itself, not from levelWidth.
                levelConfig.levelMap[y] = Common.strToIntArr(Common.readString(ist, true));
            }
        }
        catch(Exception e) {
            System.out.println(e.toString());
        }
    }
}
