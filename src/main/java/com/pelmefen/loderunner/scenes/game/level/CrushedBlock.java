/*
 * Tracks one dug-out tile. The constructor saves the tile's map value, marks the cell as crushed
 * and starts a restore countdown while the animation steps. setBusy switches the cell between
 * crushed and busy as something falls in or climbs out. Once the countdown ends and the animation
 * has stepped back to frame 0, the owning list calls restoreLevelCell. That method runs hero and
 * monster kill checks before writing the saved value back.
 */
package com.pelmefen.loderunner.scenes.game.level;

import android.graphics.Canvas;

import com.pelmefen.loderunner.misc.AnimatedElement;
import com.pelmefen.loderunner.scenes.game.Game;
import com.pelmefen.loderunner.scenes.game.common.SceneResources;

public class CrushedBlock {
    protected Game game;
    protected SceneResources sceneResources;
    protected LevelConfig levelConfig;
    public int x;
    public int y;

    protected AnimatedElement animation;
    protected int blockId;
    protected int time;
    private static final int RESTORE_TIME = 280;

    public CrushedBlock(Game g, int bx, int by){
        game = g;
        sceneResources = game.sceneResources;
        levelConfig = game.levelConfig;
        // Snaps the pixel position to the tile's top-left corner; with 20-pixel tiles, bx = 47
        // gives 40.
        x = bx / levelConfig.tileWidth * levelConfig.tileWidth;
        y = by / levelConfig.tileHeight * levelConfig.tileHeight;

        animation = new AnimatedElement();
        animation.totalFrames = 4;

        // Read before overwriting the cell, because restoreLevelCell writes this value back.
        blockId = levelConfig.getLevelMapCell(bx, by);
        levelConfig.setLevelMapCell(bx, by, levelConfig.crushedBlock);

        // Counted in update calls; update decrements it once per call.
        time = RESTORE_TIME;
    }

    public void setBusy(boolean val) {
        levelConfig.setLevelMapCell(x, y, val ? levelConfig.busyBlock : levelConfig.crushedBlock);
        //check hero collision
        if (val) {
            game.hero.checkKillByBlock(x / levelConfig.tileWidth, y / levelConfig.tileHeight);
        }
    }
    public void update() {
        // While the countdown is positive the frames step forward, and after that they step
        // backward.
        if (--time > 0) {
            animation.updateFramesInc(true);
        }
        else {
            animation.updateFramesDec(true);
        }
    }
    public void restoreLevelCell() {
        int ux = x / levelConfig.tileWidth;
        int uy = y / levelConfig.tileHeight;
        //check hero collision
        game.hero.checkKillByBlock(ux, uy);
        //check monsters collision
        game.monstersList.checkKillByBlock(ux, uy);
        levelConfig.setLevelMapCell(x, y, blockId);
    }
    public boolean allowRemove() {
        // Removal needs both an expired countdown and the reversed animation back at frame 0.
        return time <= 0 && animation.currentFrame == 0;
    }
    public void redraw(Canvas canvas){
        // The last frame is not drawn, and the sprite index offsets the saved tile id by the
        // current frame.
        if (animation.currentFrame < animation.totalFrames - 1) {
            sceneResources.tilesSprite.draw(canvas, x - game.levelX, y - game.levelY, blockId + animation.currentFrame);
        }
    }
}
