/*
 * Player character built on BaseHero. Each update copies the direction flags from GameControls
 * (only while game.allowProcess()), counts down post-respawn invulnerability and advances the dig
 * animation. It then runs BaseHero's state and frame updates before trying to dig. Digging checks
 * tiles in levelConfig, hands the block to crushedBlocksList and shows the fire sprite beside the
 * hero. A death costs a life, and a respawn with no lives left ends the game.
 */
package com.pelmefen.loderunner.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.loderunner.misc.AnimatedElement;
import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.scenes.ScenesCodes;
import com.pelmefen.loderunner.scenes.game.Game;

public class Hero extends BaseHero {
    /**
     * Number of update calls the hero stays unkillable after a respawn; redraw also skips odd
     * counts, so the hero blinks during that time.
     */
    private static final int NON_KILL_TIME = 60;

    private Game game;
    private SceneResources sceneResources;

    protected AnimatedElement fireAnimation;
    protected boolean fireActive;
    /**
     * World coordinates of the dig sprite's top-left corner; redraw subtracts levelX and levelY to
     * place it on screen.
     */
    protected int fireX, fireY;
    protected int nonKillTime;

    public Hero(Game game, int xStart, int yStart) {
        super(game.levelConfig, xStart, yStart);

        this.game = game;
        this.sceneResources = game.sceneResources;

        fireAnimation = new AnimatedElement();
        // Each direction has 5 dig frames; fire sets the base frame to 0 for left and 5 for right.
        fireAnimation.totalFrames = 5;

        nonKillTime = 0;
    }

    public void update() {
        // While processing is not allowed, all movement flags are forced off, so held keys do not
        // move the hero.
        if (game.allowProcess()) {
            moveLeft = game.gameControls.isPressed(0);
            moveRight = game.gameControls.isPressed(1);
            moveUp = game.gameControls.isPressed(2);
            moveDown = game.gameControls.isPressed(3);
        } else {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
        }

        if (nonKillTime > 0) {
            nonKillTime--;
        }

        if (fireActive) {
            if(!fireAnimation.updateFramesInc(true)){
                fireActive = false;
            }
        }

        updateState();

        // update animation
        updateFrames();

        // Fire left is tried first. If it starts, fireActive makes the fire-right call return, so
        // pressing both digs left. Like movement, digging waits while processing is not allowed.
        if (game.allowProcess() && game.gameControls.isPressed(4)) {
            fire(-1);
        }
        if (game.allowProcess() && game.gameControls.isPressed(5)) {
            fire(1);
        }
    }

    @Override
    protected void tryRespawn() {
        // kill has already taken the life, so zero here means the last one is gone; returning
        // before super skips the respawn.
        if (game.heroLives <= 0) {
            game.close(ScenesCodes.SCENE_INTRO_GAME_OVER, false);
            return;
        }

        super.tryRespawn();
        game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundRespawn);
        nonKillTime = NON_KILL_TIME;
    }

    public void kill() {
        game.resourcesManager.sounds.playSound(game.resourcesManager.sounds.soundDieHero);
        // The life is taken before BaseHero's kill runs, so tryRespawn sees the reduced count.
        game.heroLives--;
        super.kill();
    }

    /**
     * Kills only while processing is allowed, the hero is not already dying (dieTime == 0) and is
     * not invulnerable. The boxes must also overlap: the horizontal gap must be under monW + 5,
     * and y must lie strictly between monY - 16 and monY + monH. For example, with monY = 100 and
     * monH = 20, y must be above 84 and below 120.
     */
    public void checkKillByMonster(int monX, int monY, int monW, int monH) {
        if (game.allowProcess() && dieTime == 0 && nonKillTime == 0 &&
                Math.abs(x - monX) < monW + 5 &&
                y  > (monY - 20) + 2 + 2 &&
                y - monH < monY) {
            kill();
        }
    }

    @Override
    protected void fire(int direction) {
        // Only one dig runs at a time, and only while standing on ground or stairs and not inFire.
        if (fireActive || !(inGround || inStairs) || inFire)
            return;

        // The target column is 17 units to the chosen side, and the row is 5 units below the feet,
        // since y is the hero's bottom edge as redraw shows.
        int area = (int) x + direction * 17;
        int row = (int) y + 5;
        // The cell 5 units above the feet on that side must be listed in checkCrushBlocks.
        if (Common.findArrayValue(levelConfig.checkCrushBlocks, levelConfig.getLevelMapCell(area, (int) (y - 5.0F))) == -1)
            return;

        // The cell below must be listed in crushBlocks.
        if (Common.findArrayValue(levelConfig.crushBlocks, levelConfig.getLevelMapCell(area, row)) == -1)
            return;

        super.fire(direction);

        fireActive = true;

        fireAnimation.setBaseFrame(direction < 0 ? 0 : 5);
        fireAnimation.setFrame(0);

        // The fire sprite is placed 18 units left of the hero for a left dig, or 6 units right for
        // a right dig, and 12 units above the feet.
        fireX = (int) x + (direction < 0 ? -18 : 6);
        fireY = (int) y - 12;

        // Horizontal movement stops while digging.
        xSpeed = 0;

        game.crushedBlocksList.crushBlock(area, row);
        game.resourcesManager.sounds.playRandomSound(game.resourcesManager.sounds.soundsFire);
    }

    /**
     * Every bonus tile is accepted; the count lives in game.pickBonus.
     */
    @Override
    protected boolean pickBonus(int tileType) {
        game.pickBonus();
        return true;
    }

    public void redraw(Canvas canvas) {
        // While dying, the hero is drawn only while dieTime is above 20, and during
        // invulnerability only on even counts. The sprite is centred on x with its bottom at y.
        if ((!isDie || dieTime > 20) && (nonKillTime % 2) == 0) {
            sceneResources.heroSprite.draw(
                    canvas,
                    (int) (x - game.levelX - sceneResources.heroSprite.width / 2),
                    (int) (y - game.levelY - sceneResources.heroSprite.height),
                    currentFrame
            );

            if (fireActive) {
                sceneResources.fireSprite.draw(
                        canvas,
                        fireX - game.levelX,
                        fireY - game.levelY,
                        fireAnimation.currentFrame
                );
            }
        }
    }
}
