/*
 * Holds the tile map and the block codes that game logic compares cells against. The negative
 * codes stand for runtime states (crushed, busy, outside the map), and the arrays group codes for
 * collisions, diggable blocks and bonuses. getLevelMapCell and setLevelMapCell take pixel
 * coordinates and divide them by the tile size; with 20-pixel tiles, x = 45 and y = 30 address
 * levelMap[1][2].
 */
package com.pelmefen.loderunner.scenes.game.level;

public class LevelConfig {
    public int levelHeight;
    public int levelWidth;
    public int[][] levelMap;
    public int tileWidth = 20;
    public int tileHeight = 20;

    public int crushedBlock = -13;
    public int busyBlock = -14;
    public int outsideBlock = -10;
    /**
     * Field initializers run in declaration order, so these arrays must stay below the fields they
     * read.
     */
    public int[] monsterColliBlocks = {outsideBlock, crushedBlock, busyBlock, 5, 9};
    public int[] fullColliBlocks = {outsideBlock, busyBlock, 5, 9};
    public int[] checkCrushBlocks = {crushedBlock, 0, 1, 2, 3, 4};
    public int[] crushBlocks = {5};
    public int[] bonusBlocks = {1, 2, 3, 4};
    public int beamBlock = 12;
    public int stairsBlock = 10;
    public int endStairsBlock = 11;
    public int[] stairsBlocks = {stairsBlock, endStairsBlock};

    public int monsterTileIndex = 14;
    public int monstersCount = 2;
    public int heroTileIndex = 13;

    public boolean endStairsEnabled;

    public int getLevelMapCell(int x, int y) {
        // Positions above the map read as empty (0), while the other out-of-range positions read
        // as outsideBlock.
        if (y < 0) return 0;
        if (y >= levelHeight * tileHeight || x < 0 || x >= levelWidth * tileWidth)return outsideBlock;
        // End stairs read as empty until endStairsEnabled is set.
        if (levelMap[y / tileHeight][x / tileWidth] == endStairsBlock && !endStairsEnabled) return 0;
        return levelMap[y / tileHeight][x / tileWidth];
    }
    public void setLevelMapCell(int x, int y, int val) {
        // Writes outside the map are ignored.
        if (y < 0 || y >= levelHeight * tileHeight || x < 0 || x >= levelWidth * tileWidth)return;
        levelMap[y / tileHeight][x / tileWidth] = val;
    }

    public void resetLevel() {
        // Java zero-fills new int arrays, so the inner loop only repeats that default.
        levelMap = new int[levelHeight][];
        for (int y = 0; y < levelHeight; y++) {
            levelMap[y] = new int[levelWidth];
            for (int x = 0; x < levelWidth; x++) {
                levelMap[y][x] = 0;
            }
        }
    }
}
