package com.pelmefen.loderunner.misc;

/**
 * Where the game canvas lies on the screen: its offset and scale, set by ScenesManager from
 * GameView and read by SwipeController to turn screen pixels into canvas coordinates.
 */
public class CanvasPositions {
    public int x;
    public int y;
    public float scale = 1;
}
