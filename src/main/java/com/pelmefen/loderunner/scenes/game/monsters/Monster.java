/*
 * Drives an enemy that chases the hero on the tile map, using BaseHero movement. Each update picks
 * a direction, from MonsterPathDetector when a path is known or at random on a timer otherwise. It
 * then sets the move flags, runs updateState, updates frames and checks hero contact. Falling onto
 * a crushed cell traps the monster: the cell is marked busy, the monster waits STUCK_TIME updates,
 * then climbs out sideways and sets the cell back to crushed. After more than 60 updates without
 * moving, it drops its path and picks a random direction.
 */
package com.pelmefen.loderunner.scenes.game.monsters;

import android.graphics.Canvas;

import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.misc.Sprite;
import com.pelmefen.loderunner.scenes.game.Game;
import com.pelmefen.loderunner.scenes.game.common.BaseHero;
import com.pelmefen.loderunner.scenes.game.common.Range;
import com.pelmefen.loderunner.scenes.game.common.SceneResources;

public class Monster extends BaseHero implements IMonster {
    protected Game game;
    protected SceneResources sceneResources;
    protected int layerId = 1;

    protected Sprite monSprite;

    // 0 - right, 1 - left, 2 - up, 3 - down, -1 - none
    protected int currentDir;

    protected MonsterPathDetector pathDetector;
    protected int pathDetectInterval;
    /**
     * Number of updates between path recalculations, drawn at random from this range each time.
     */
    protected static final Range PATHS_DETECT_INTERVAL = new Range(20, 60);

    protected int randomDirInterval;
    /**
     * Number of updates between random direction picks while no path is known.
     */
    protected static final Range RANDOM_DIR_INTERVAL = new Range(60, 120);

    protected int stuckTime;
    /**
     * Number of updates a trapped monster waits before climbing out.
     */
    protected final static int STUCK_TIME = 120;

    /**
     * Counts consecutive updates in which the position did not change.
     */
    protected int stopTime;

    /**
     * Target position of the climb-out move.
     */
    protected int stuckOutX;
    protected int stuckOutY;

    public Monster(Game g, int x, int y) {
        super(g.levelConfig, x, y);
        game = g;
        // Monsters also collide with crushed and busy cells, which fullColliBlocks leaves out.
        sideColliBlocks = levelConfig.monsterColliBlocks;
        maxWalkSpeed = 1.6f;
        maxStairsSpeed = 1.6f;
        BASE_FRAME_STAIRS = 29;
        BASE_FRAME_RESPAWN = 32;

        sceneResources = game.sceneResources;
        monSprite = sceneResources.monSprites[0];

        randomDirInterval = RANDOM_DIR_INTERVAL.getRandomValue();

        pathDetector = new MonsterPathDetector(levelConfig);

        resetPath();
    }
    @Override
    public int getLayerId(){
        return layerId;
    }
    protected void resetPath(){
        pathDetectInterval = PATHS_DETECT_INTERVAL.getRandomValue();
        // Converts pixel positions to tile coordinates, with y at the feet; with 20-pixel tiles, y
        // = 60 gives row 2. The start row moves one more row up while stuck or climbing out.
        pathDetector.calcPathWeights(
                (int)(this.x / levelConfig.tileWidth),
                (int)((this.y) / levelConfig.tileHeight - 1) - (isStuck || isStuckOut ? 1 : 0),
                (int)(game.hero.x / levelConfig.tileWidth),
                (int)(game.hero.y / levelConfig.tileHeight - 1)
        );
    }
    @Override
    public void update() {
        if (--pathDetectInterval < 0){
            resetPath();
        }
        if (pathDetector.pathDetected) {
            // Samples half a tile above the feet, and one more tile higher while stuck.
            int currentY = (int)(this.y - levelConfig.tileHeight / 2) + (isStuck ? -levelConfig.tileHeight : 0);
            int d = pathDetector.getDir((int)this.x, currentY);
            // A vertical turn is taken only within 2 px of the column centre; with x = 49 in
            // 20-pixel tiles the centre is 50, the difference is 1, and the turn is accepted. A
            // horizontal turn needs the sampled y near a row centre, unless the monster is on a
            // beam or stuck. Otherwise the previous direction continues.
            if (((d == 2 || d == 3) && Math.abs((int)(this.x / levelConfig.tileWidth) * levelConfig.tileWidth + levelConfig.tileWidth / 2 - this.x) < 2)
                    || ((d == 1 || d == 0) &&
                        (Math.abs((currentY / levelConfig.tileHeight) * levelConfig.tileHeight + levelConfig.tileHeight / 2 - currentY) < 2 || inBeam || isStuck))){
                currentDir = d;
            }
            // A -1 from the detector triggers a fresh path calculation.
            if (d == -1){
                resetPath();
            }
        }
        else if (--randomDirInterval < 0) {
            randomDirInterval = RANDOM_DIR_INTERVAL.getRandomValue();
            // Only on stairs can the random pick include up and down (0 to 3); elsewhere it picks
            // only right or left.
            if (levelConfig.getLevelMapCell((int)(this.x - levelConfig.tileWidth / 2), (int)(this.y - 1)) == levelConfig.stairsBlock) {
                currentDir = (int)(Math.random() * 4d);
            }
            else {
                currentDir = (int)(Math.random() * 2d);
            }
            // If the chosen side holds a solid block, the direction is cleared and the interval is
            // zeroed, so another pick happens on the next update.
            if (currentDir == 0 && Common.findArrayValue(levelConfig.fullColliBlocks, levelConfig.getLevelMapCell((int)(this.x + levelConfig.tileWidth / 2), (int)(this.y - 1))) != -1
                    || currentDir == 1 && Common.findArrayValue(levelConfig.fullColliBlocks, levelConfig.getLevelMapCell((int)(this.x - levelConfig.tileWidth / 2), (int)(this.y - 1))) != -1){
                currentDir = -1;
                randomDirInterval = 0;
            }
        }

        // At most one move flag is set; a direction of -1 clears them all.
        moveRight = currentDir == 0;
        moveLeft = currentDir == 1;
        moveUp = currentDir == 2;
        moveDown = currentDir == 3;

        // Saves the position so a monster that did not move can be detected.
        float px = this.x;
        float py = this.y;
        updateState();
        if (this.x == px && this.y == py){
            stopTime++;
            // Zeroing randomDirInterval forces a random pick on the next update, since
            // pathDetected is now false.
            if (stopTime > 60){
                pathDetector.pathDetected = false;
                pathDetectInterval = PATHS_DETECT_INTERVAL.getRandomValue();
                randomDirInterval = 0;
            }
        }
        else {
            stopTime = 0;
        }

        updateFrames();
        checkHeroCollision();
    }
    protected void checkHeroCollision(){
        // Trapped, climbing or respawning monsters cannot kill the hero.
        if (!isStuck && !isStuckIn && !isStuckOut && !isRespawn) {
            game.hero.checkKillByMonster((int) this.x, (int) this.y, 5, 16);
        }
    }
    @Override
    protected void updateState() {
        // While climbing out, the normal movement is skipped and replaced by the scripted climb
        // below.
        if (!isStuckOut) {
            super.updateState();

            if (!isStuck && !isStuckIn && !inGround && !inStairs) {
                //check level crushed block
                if (levelConfig.getLevelMapCell((int) x, (int) (y + 1)) == levelConfig.crushedBlock) {
                    isStuckIn = true;
                    game.crushedBlocksList.setBusy((int) x, (int) y + 1, true);
                }
            } else {
                //check level busy block
                if (levelConfig.getLevelMapCell((int) x, (int) (y - levelConfig.tileHeight + 1)) == levelConfig.busyBlock) {
                    // Snaps y to the row boundary and x to the column centre and stops falling;
                    // for example x = 47, y = 63 become 50, 60.
                    this.y = (int) (this.y / levelConfig.tileHeight) * levelConfig.tileHeight;
                    this.x = (int) (this.x / levelConfig.tileWidth) * levelConfig.tileWidth + levelConfig.tileWidth / 2;
                    ySpeed = 0;
                    inGround = false;
                    // stuckTime falls once per update while stuck, and the climb-out starts when
                    // it reaches 0.
                    if (isStuck) {
                        stuckTime--;
                        if (stuckTime == 0) {
                            isStuckOut = true;
                            isStuck = false;
                            isStuckIn = false;
                            // Climbs toward the side it was moving to, with a target one tile up
                            // and two thirds of a tile sideways: from x = 50 moving right, 50 + 20
                            // / 1.5 = 63.33 truncates to 63.
                            dir = moveRight ? 1 : -1;
                            stuckOutY = (int) (y - levelConfig.tileHeight);
                            stuckOutX = (int) (x + dir * levelConfig.tileWidth / 1.5f);
                            // y was snapped to the row boundary, so y - 1 points into the occupied
                            // cell, which returns to crushed.
                            game.crushedBlocksList.setBusy((int) x, (int) this.y - 1, false);
                        }
                    } else {
                        // The first update on a busy cell starts the countdown.
                        stuckTime = STUCK_TIME;
                        isStuck = true;
                    }
                } else {
                    isStuck = false;
                    // isStuckIn stays set while the cell at the feet point itself is busy.
                    if (levelConfig.getLevelMapCell((int) x, (int) y) != levelConfig.busyBlock) {
                        isStuckIn = false;
                    }
                }
            }
        } else {
            // Rises 2 px per update up to stuckOutY, moves sideways 2 px per update once within 10
            // px of it, and finishes within 2 px of stuckOutX.
            if (this.y > stuckOutY) {
                this.y -= 2;
            } else {
                this.y = stuckOutY;
            }
            updateFramesInc(true);
            if (this.y == stuckOutY && Math.abs(this.x - stuckOutX) < 2){
                isStuck = false;
                isStuckOut = false;
                inGround = true;
                // A new path is computed as soon as the monster is free.
                resetPath();
            }
            else if (this.y < stuckOutY + 10) {
                this.x += this.x < stuckOutX ? 2 : -2;
            }
        }
    }
    @Override
    protected void updateFrames() {
        if (isStuck) {
            // The stuck and climb-out frames are set only when the state changes, so the animation
            // is not restarted on every update.
            if (state != STATE_STUCK) {
                state = STATE_STUCK;
                setBaseFrame(20);
                setFrame(0);
            }
        } else if (isStuckOut) {
            if (state != STATE_STUCK_OUT) {
                state = STATE_STUCK_OUT;
                totalFrames = 4;
                setBaseFrame(21 + (dir == 1 ? 0 : 4));
                setFrame(0);
            }
        } else {
            super.updateFrames();
        }
    }
    @Override
    public void kill(){
        // Plays the monster death sound, then runs the shared kill handling.
        game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundDieMon);
        super.kill();
    }
    @Override
    protected void tryRespawn() {
        super.tryRespawn();
        // A respawned monster gets a fresh path toward the hero.
        resetPath();
    }
    @Override
    public void redraw(Canvas canvas){
        if (!isDie) {
            // Draws with x at the sprite's horizontal centre and y at its bottom, offset by the
            // level scroll; dead monsters are not drawn.
            monSprite.draw(canvas, (int) (this.x - game.levelX - monSprite.width / 2), (int) (this.y - game.levelY - monSprite.height), currentFrame);
        }
    }
}
