/*
 * Keeps up to 50 crushed blocks in a fixed array. crushBlock stores each new block in the first
 * empty slot; when every slot is taken, the block is not kept. update restores and frees finished
 * blocks and advances the others. redraw draws every stored block.
 */
package com.pelmefen.loderunner.scenes.game.level;

import android.graphics.Canvas;

import com.pelmefen.loderunner.scenes.game.Game;

public class CrushedBlocksList {
    private static final int MAX_BLOCKS_COUNT = 50;
    private Game game;
    private CrushedBlock[] blocksList;

    public CrushedBlocksList(Game g) {
        game = g;
        blocksList = new CrushedBlock[MAX_BLOCKS_COUNT];
    }
    public void crushBlock(int x, int y){
        CrushedBlock block = new CrushedBlock(game, x, y);
        for (int i = 0; i < blocksList.length; i++) {
            if (blocksList[i] == null) {
                blocksList[i] = block;
                break;
            }
        }
    }
    public void setBusy(int x, int y, boolean val) {
        // Snaps to the tile corner so the values compare equal to CrushedBlock.x and y, which are
        // snapped the same way.
        int ux = x / game.levelConfig.tileWidth * game.levelConfig.tileWidth;
        int uy = y / game.levelConfig.tileHeight * game.levelConfig.tileHeight;
        // Every matching block is updated, not only the first.
        for (CrushedBlock block : blocksList) {
            if (block != null) {
                if (block.x == ux && block.y == uy) {
                    block.setBusy(val);
                }
            }
        }
    }
    public void update() {
        for (int i = 0; i < blocksList.length; i++) {
            CrushedBlock block = blocksList[i];
            if (block != null) {
                // A finished block restores its cell and frees its slot in the same pass, and is
                // not updated again.
                if (block.allowRemove()) {
                    block.restoreLevelCell();
                    blocksList[i] = null;
                }
                else {
                    block.update();
                }
            }
        }
    }
    public void redraw(Canvas canvas) {
        for (CrushedBlock block : blocksList) {
            if (block != null) {
                block.redraw(canvas);
            }
        }
    }
}
