/*
 * Draws the centred status strip along the top edge: life icons, a separator, a bonus icon and the
 * collected/total count. The panel width comes from the life slots and the text width. The panel
 * is then tiled from topbarPanel frames: a left cap (0), repeated middle pieces (1) and a right
 * cap (2).
 */
package com.pelmefen.loderunner.scenes.game.common;

import android.graphics.Canvas;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.scenes.game.Game;

public class Topbar {
    private static final int ICON_WIDTH = 10;
    private static final int BORDER = 6;
    private static final int SEPARATOR_WIDTH = 8;
    /**
     * At least 3 life slots are shown; slots beyond heroLives use frame 1 instead of frame 0.
     */
    private static final int MIN_LIVES = 3;

    private Game game;
    private SceneResources sceneResources;

    public Topbar(Game game) {
        this.game = game;
        this.sceneResources = game.sceneResources;
    }

    public void update() {
    }

    public void redraw(Canvas canvas) {
        int liveCount = Math.max(game.heroLives, MIN_LIVES);

        String collected = String.valueOf(game.collectedBonuses) + "/" + String.valueOf(game.bonusesCount);

        // Works out to (liveCount + 3) * ICON_WIDTH + text width + 2. For example, 3 lives and
        // text 20 units wide give 30 + 20 + 10 + 22 = 82.
        int panelWidth = liveCount * ICON_WIDTH + 2 * ICON_WIDTH + ICON_WIDTH + (game.resourcesManager.smallFont.getTextWidth(collected) + 2);
        int panelLeft = (GameManager.GAME_WIDTH - panelWidth) / 2;

        // Integer division can leave part of the width unfilled, so one more middle piece is drawn
        // flush before the right cap. With 16-unit tiles and a width of 82: 82 / 16 = 5, so
        // cellsCount is 4, middle pieces go at offsets 16, 32 and 48, the extra piece at 50 and
        // the cap at 66.
        int cellsCount = panelWidth / sceneResources.topbarPanel.width - 1;
        sceneResources.topbarPanel.draw(canvas, panelLeft, 0, 0);
        for (int cell = 1; cell < cellsCount; cell++) {
            sceneResources.topbarPanel.draw(
                    canvas,
                    panelLeft + cell * sceneResources.topbarPanel.width,
                    0,
                    1);
        }
        sceneResources.topbarPanel.draw(
                canvas,
                panelLeft + panelWidth - sceneResources.topbarPanel.width * 2,
                0,
                1);
        sceneResources.topbarPanel.draw(
                canvas,
                panelLeft + panelWidth - sceneResources.topbarPanel.width,
                0,
                2);

        // Icons start BORDER units inside the panel's left edge, one unit from the top.
        int curX = panelLeft + BORDER;
        for (int i = 0; i < liveCount; i++) {
            sceneResources.topbarIcons.draw(
                    canvas,
                    curX,
                    1,
                    i < game.heroLives ? 0 : 1);
            curX += ICON_WIDTH;
        }
        sceneResources.topbarIcons.draw(
                canvas,
                curX,
                1,
                2);
        // After the separator (frame 2) comes the bonus icon (frame 3), and the count text 12
        // units to its right.
        curX += SEPARATOR_WIDTH;
        sceneResources.topbarIcons.draw(
                canvas,
                curX,
                1,
                3);
        game.resourcesManager.smallFont.textOut(
                canvas,
                curX + 12,
                3,
                collected,
                0x00,
                0,
                0);
    }
}
