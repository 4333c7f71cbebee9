/*
 * Checks the rules the game is built on without running its loop: AnimatedElement frame stepping,
 * Common's geometry and line-reading helpers, DrawFont measuring and drawing, LevelConfig lookups
 * after LevelsList loads level 0, MonsterPathDetector on a hand-built map, and saved progress in
 * SettingsManager. Tests that need loaded resources or preferences build a Device first and reach
 * them through its scenes manager. The other tests work on plain objects or static helpers.
 * Progress is seeded before the Device exists, through ScenesTest.completeLevels.
 */
package com.pelmefen.loderunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pelmefen.loderunner.misc.AnimatedElement;
import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.misc.DrawFont;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.SettingsManager;
import com.pelmefen.loderunner.scenes.game.level.LevelConfig;
import com.pelmefen.loderunner.scenes.game.level.LevelsList;
import com.pelmefen.loderunner.scenes.game.monsters.MonsterPathDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The rules the game rests on: animation steps, geometry and level-file parsing, the bitmap font,
 * the level map, path finding and saved progress.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Steps first and samples afterwards, so element 0 is the frame after one step, not the
     * starting frame.
     */
    private static int[] frames(AnimatedElement animation, Runnable step, int count) {
        int[] frames = new int[count];
        for (int i = 0; i < count; i++) {
            step.run();
            frames[i] = animation.currentFrame;
        }
        return frames;
    }

    @Test
    public void animationsLoopTurnRoundAndStopAtTheirEnds() {
        AnimatedElement animation = new AnimatedElement();
        animation.totalFrames = 3;
        animation.setBaseFrame(20);
        // With 3 frames from base 20, the loop goes 20→21→22 and wraps back to 20.
        assertArrayEquals(new int[] {21, 22, 20, 21}, frames(animation, animation::updateFramesLoop, 4));
        animation.setFrame(0);
        // Round turns at the last frame instead of wrapping: 21, 22, then back down through 21 to
        // 20 and up again.
        assertArrayEquals(new int[] {21, 22, 21, 20, 21}, frames(animation, animation::updateFramesRound, 5));

        animation.setFrame(0);
        animation.frameSpeed = 0.5f;
        // At speed 0.5 each step adds half a frame, so every frame index is seen for two steps.
        // The first sample is still 20 because half a frame does not reach 21.
        assertArrayEquals(new int[] {20, 21, 21, 22}, frames(animation, () -> animation.updateFramesInc(true), 4));
        // Having reached the last frame (22), another step returns false.
        assertFalse(animation.updateFramesInc(true));
        animation.frameSpeed = 1;
        // At speed 1, two steps down take 22 to 20 and both return true. A third step at the base
        // frame returns false and leaves the frame at 20.
        assertTrue(animation.updateFramesDec(true));
        assertTrue(animation.updateFramesDec(true));
        assertFalse(animation.updateFramesDec(true));
        assertEquals(20, animation.currentFrame);
    }

    @Test
    public void geometryAndLevelRowsFollowTheirRules() throws Exception {
        // From (1, 1) to (4, 5) the legs are 3 and 4, so the distance is 5.
        assertEquals(5.0, Common.distance(1, 1, 4, 5), 1e-9);
        // A point exactly on the box's top-left corner counts as a hit.
        assertTrue(Common.checkPointCollision(10, 20, 10, 20, 5, 5));
        // The right and bottom edges are open: x 15 = 10 + 5 misses here, and in the next line y
        // 25 = 20 + 5 misses too.
        assertFalse(Common.checkPointCollision(15, 22, 10, 20, 5, 5));
        assertFalse(Common.checkPointCollision(12, 25, 10, 20, 5, 5));
        assertEquals(2, Common.findArrayValue(new int[] {4, 5, 9}, 9));
        assertEquals(-1, Common.findArrayValue(new int[] {4, 5, 9}, 7));

        // The first line ends in CR LF and the second only in LF, so both line endings are
        // covered.
        InputStream in = new ByteArrayInputStream("2\r\n9, 0,13\n".getBytes("US-ASCII"));
        assertEquals("2", Common.readString(in, true));
        // Spaces after the commas are tolerated when the row is split into numbers.
        assertArrayEquals(new int[] {9, 0, 13}, Common.strToIntArr(Common.readString(in, true)));
        // Once the stream is used up, readString returns null rather than an empty string.
        assertNull(Common.readString(in, true));
    }

    @Test
    public void fontCentresAndWrapsText() {
        Device device = new Device(false);
        ResourcesManager resources = device.scenesManager.resourcesManager;
        DrawFont font = resources.smallFont;
        // "ab" measures 13 px, the same width the wrapped "MM" lines take below.
        assertEquals(13, font.getTextWidth("ab"));
        // A line break does not add to the width: the narrower second line "a" leaves it at 13.
        assertEquals(13, font.getTextWidth("ab\na"));

        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        font.textOut(new Canvas(bitmap), 50, 0, "MM MM", 0, 20, 1);
        // two lines of "MM", each centred on x 50: 13 wide, from 44 to 56
        assertTrue(inkIn(bitmap, 44, 0, 57, 10) && inkIn(bitmap, 44, 12, 57, 22));
        // Columns 43 and 57 stay unchecked, leaving a one-pixel margin around each centred line.
        assertFalse(inkIn(bitmap, 0, 0, 43, 40) || inkIn(bitmap, 58, 0, 100, 40));
    }

    /**
     * Scans the half-open box [left, right) × [top, bottom) and reports any pixel that is not
     * fully transparent.
     */
    private static boolean inkIn(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void levelMapLoadsAndHidesTheExitUntilItOpens() {
        Device device = new Device(false);
        LevelConfig level = new LevelConfig();
        new LevelsList(device.scenesManager.resourcesManager, level).loadLevel(0);
        // Level 0 loads as 7 rows by 12 columns. levelMap is indexed [row][column].
        assertEquals(7, level.levelHeight);
        assertEquals(12, level.levelWidth);
        assertEquals(13, level.levelMap[5][2]);
        // A point above the map reads 0, unlike points past the left or bottom edges, which read
        // outsideBlock.
        assertEquals(0, level.getLevelMapCell(230, -1));
        assertEquals(level.outsideBlock, level.getLevelMapCell(-1, 50));
        assertEquals(level.outsideBlock, level.getLevelMapCell(50, 140));
        // The cell at x 230, y 10 reads 0 until endStairsEnabled is set, and 11 after.
        assertEquals(0, level.getLevelMapCell(230, 10));
        level.endStairsEnabled = true;
        assertEquals(11, level.getLevelMapCell(230, 10));
    }

    @Test
    public void monstersFindAPathAlongFloorsAndStairs() {
        LevelConfig level = new LevelConfig();
        level.levelHeight = 4;
        level.levelWidth = 5;
        level.levelMap = new int[][] {
                {0, 0, 0, 0, 0},
                {9, 9, 10, 9, 9},
                {0, 0, 10, 0, 0},
                {9, 9, 9, 9, 9}};
        // On this map rows 1 and 3 are floors of 9, and column 2 holds 10 in rows 1 and 2. Those
        // 10s are the only way between the upper and lower floors.
        MonsterPathDetector detector = new MonsterPathDetector(level);
        // a monster on the upper floor's right end (4, 0), the hero on the lower floor's left end
        detector.calcPathWeights(4, 0, 0, 2);
        assertTrue(detector.pathDetected);
        // getDir takes pixel coordinates. From the right end of the upper floor the route first
        // heads left.
        assertEquals(MonsterPathDetector.DIR_LEFT, detector.getDir(90, 10));
        // At x 50, where the route meets the column of 10s, the direction turns down.
        assertEquals(MonsterPathDetector.DIR_DOWN, detector.getDir(50, 10));

        // Replacing the upper 10 with 9 cuts the only link. No path is then found, and getDir
        // returns -1.
        level.levelMap[1][2] = 9;
        detector.calcPathWeights(4, 0, 0, 2);
        assertFalse(detector.pathDetected);
        assertEquals(-1, detector.getDir(90, 10));
    }

    @Test
    public void progressUnlocksTheNextLevelAndIsKept() {
        // Marks levels 0–2 complete before the Device, and so the SettingsManager, is created.
        ScenesTest.completeLevels(3);
        Device device = new Device(false);
        SettingsManager settings = device.scenesManager.settingsManager;
        // The current level is the zero-based index 2.
        assertEquals(2, settings.level);
        // With levels 0–2 complete, level 3 is open and level 4 is not.
        assertTrue(settings.isLevelUnlocked(3));
        assertFalse(settings.isLevelUnlocked(4));
        // unlockLevel(3) is what opens level 4. A fresh SettingsManager on the same activity sees
        // it, so the change is stored in the preferences, not only in memory.
        settings.unlockLevel(3);
        assertTrue(new SettingsManager(device.activity).isLevelUnlocked(4));
    }
}
