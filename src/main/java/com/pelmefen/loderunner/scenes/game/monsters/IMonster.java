/*
 * Contract for monsters: layer id, per-frame update, drawing, and kill checks against restored
 * blocks.
 */
package com.pelmefen.loderunner.scenes.game.monsters;

import android.graphics.Canvas;

public interface IMonster {
    int getLayerId();
    void update();
    void redraw(Canvas canvas);
    void checkKillByBlock(int blockX, int blockY);
}
