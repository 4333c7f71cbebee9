/*
 * Drives the real scenes through a Device: it taps screen points, sends Back presses and raw touch
 * events, and steps frames, then checks the scene code or the scene object. Scene changes are
 * animated, so each tap is followed by frames before anything is checked. The shared helpers at
 * the top are also used by other tests: a title helper that skips the logo, and a seeding helper
 * that marks levels complete in the preferences before a Device reads them. Points are in screen
 * pixels, and the game divides them by the 3.2 scale into canvas coordinates.
 */
package com.pelmefen.loderunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.pelmefen.loderunner.misc.SettingsManager;
import com.pelmefen.loderunner.scenes.game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scenes and menus, from the start. Screen pixels: the canvas is 250 x 150, scaled by 3.2.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    /**
     * FREE maps to canvas (125, 93.75), SETTINGS to about (227, 15), BACK to (20, 135) and POLICY
     * to about (227, 135).
     */
    static final float[] FREE = {400, 300}, SETTINGS = {726, 48}, POLICY = {726, 432}, BACK = {64, 432};
    static final float[] LEVEL_1 = {189, 141}, LEVEL_2 = {291, 141}, LEVEL_15 = {598, 346};
    static final float[] BUTTON_1 = {224, 186}, BUTTON_2 = {384, 186}, BUTTON_3 = {544, 186};

    /**
     * The 30 frames after each tap let the scene's transition finish, so sceneCode is read after
     * the switch.
     */
    static void tap(Device device, float[] at) {
        device.tap(at[0], at[1]);
        device.frames(30);
    }

    /**
     * After 10 frames of the logo, a tap skips straight to scene 1 instead of waiting out the
     * logo.
     */
    static Device title() {
        Device device = new Device(false);
        device.frames(10);
        tap(device, FREE);
        assertEquals(1, device.sceneCode());
        return device;
    }

    /**
     * Must run before the Device is built, since the settings read these keys when they load. Keys
     * are "level" + i for i from 0 to count − 1, so count = 3 writes level0, level1 and level2.
     */
    static void completeLevels(int count) {
        for (int i = 0; i < count; i++) {
            // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, so the values are in
            // place when this returns.
            RuntimeEnvironment.getApplication().getSharedPreferences("GameManager", 0).edit()
                    .putBoolean("level" + i, true).commit();
        }
    }

    @Test
    public void startScalesTheCanvasAndPlaysTheLogoIntoTheTitle() throws Exception {
        Device device = new Device(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.activity.getPackageManager()
                .getActivityInfo(device.activity.getComponentName(), 0).screenOrientation);
        assertTrue((device.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(250, GameManager.GAME_WIDTH);
        assertEquals(3.2f, GameManager.GAME_SCALE, 0.001f);
        // The logo still shows after 150 frames and has handed over to scene 1 by frame 250.
        device.frames(150);
        assertEquals(0, device.sceneCode());
        device.frames(100);
        assertEquals(1, device.sceneCode());

        // A tap and a Back press are both checked to cut the logo short and reach scene 1.
        Device tapped = new Device(false);
        tapped.frames(10);
        tap(tapped, FREE);
        assertEquals(1, tapped.sceneCode());
        Device backed = new Device(false);
        backed.frames(10);
        backed.back();
        backed.frames(30);
        assertEquals(1, backed.sceneCode());
    }

    @Test
    public void titleOpensTheMenusAndThePolicyAndBackLeaves() {
        Device device = title();
        tap(device, FREE);
        assertEquals(8, device.sceneCode());

        device = title();
        tap(device, SETTINGS);
        assertEquals(9, device.sceneCode());

        device = title();
        tap(device, POLICY);
        // The policy tap starts an ACTION_VIEW intent and leaves the game on scene 1.
        Intent browser = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http://games.example/policy/"));
        assertEquals(1, device.sceneCode());

        // Back on scene 1 finishes the activity instead of changing scene.
        device.back();
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void levelMenuFollowsADragOpensOnlyOpenLevelsAndGoesBack() {
        completeLevels(1);
        Device device = title();
        tap(device, FREE);
        // An 80 px drag is 80 / 3.2 = 25 canvas px, which is the dataX expected after one frame.
        device.touch(MotionEvent.ACTION_DOWN, 400, 240);
        device.touch(MotionEvent.ACTION_MOVE, 480, 240);
        device.frame();
        assertEquals(25f, (float) Device.field(device.scene(), "dataX"), 0.01f);
        device.touch(MotionEvent.ACTION_UP, 480, 240);
        device.frames(40);
        // After release, dataX eases back to 0 over the next 40 frames.
        assertEquals(0f, (float) Device.field(device.scene(), "dataX"), 0.5f);

        // Only level0 was marked complete, so level 3 stays locked and the tap leaves the menu
        // open.
        tap(device, new float[] {393, 141}); // level 3: locked
        assertEquals(8, device.sceneCode());
        tap(device, LEVEL_2);
        assertEquals(10, device.sceneCode());
        // Picking level 2 stores its zero-based index, 1.
        assertEquals(1, device.scenesManager.settingsManager.level);

        device = title();
        tap(device, FREE);
        tap(device, BACK);
        assertEquals(1, device.sceneCode());
        tap(device, FREE);
        device.back();
        device.frames(30);
        assertEquals(1, device.sceneCode());
    }

    @Test
    public void welcomePagesLeadLevelOneIntoTheGame() {
        Device device = title();
        tap(device, FREE);
        tap(device, LEVEL_1);
        assertEquals(2, device.sceneCode());
        // Six taps keep the welcome scene open. The seventh leaves it for scene 10.
        for (int page = 0; page < 6; page++) {
            tap(device, FREE);
            assertEquals(2, device.sceneCode());
        }
        tap(device, FREE);
        assertEquals(10, device.sceneCode());

        device = title();
        tap(device, FREE);
        tap(device, LEVEL_1);
        // Back during the welcome pages leads into a Game scene.
        device.back();
        device.frames(30);
        assertTrue(device.scene() instanceof Game);
    }

    @Test
    public void settingsKeepSoundOffAndResetOnlyAfterAHold() {
        completeLevels(1);
        Device device = title();
        tap(device, SETTINGS);
        // BUTTON_1 turns sound off. The check on the new Device below shows the setting survives a
        // restart.
        tap(device, BUTTON_1);
        assertFalse(device.scenesManager.soundsManager.getEnabled());
        // A short tap on BUTTON_2 leaves resetAllowed() true. Only the 70-frame hold that follows
        // makes it false.
        tap(device, BUTTON_2);
        assertTrue(device.scenesManager.settingsManager.resetAllowed());
        device.touch(MotionEvent.ACTION_DOWN, BUTTON_2[0], BUTTON_2[1]);
        device.frames(70);
        device.touch(MotionEvent.ACTION_UP, BUTTON_2[0], BUTTON_2[1]);
        assertFalse(device.scenesManager.settingsManager.resetAllowed());
        tap(device, BACK);
        assertEquals(1, device.sceneCode());
        device.controller.pause().stop().destroy();

        // The first Device is stopped and destroyed before a second one reads the stored settings.
        device = new Device(false);
        assertFalse(device.scenesManager.soundsManager.getEnabled());
        SettingsManager settings = device.scenesManager.settingsManager;
        // level0 was marked complete, yet level 1 is locked again, so the hold cleared saved
        // progress while sound stayed off.
        assertFalse(settings.soundsEnabled || settings.isLevelUnlocked(1));
    }

    @Test
    public void aboutOpensFromSettingsAndReturns() {
        Device device = title();
        tap(device, SETTINGS);
        // From settings, BUTTON_3 opens scene 7, and both a tap and Back return to settings.
        tap(device, BUTTON_3);
        assertEquals(7, device.sceneCode());
        tap(device, FREE);
        assertEquals(9, device.sceneCode());
        tap(device, BUTTON_3);
        device.back();
        device.frames(30);
        assertEquals(9, device.sceneCode());
        device.back();
        device.frames(30);
        assertEquals(1, device.sceneCode());
    }

    @Test
    public void completingLevelFifteenShowsTheEndingThenTheTitle() {
        // Fourteen completed levels (0–13) unlock level 15.
        completeLevels(14);
        Device device = title();
        tap(device, FREE);
        tap(device, LEVEL_15);
        Game game = (Game) device.scene();
        // Every bonus is collected first, so the exit can be used.
        for (int i = 0; i < game.bonusesCount; i++) {
            game.pickBonus();
        }
        // on the exit stairs, one tile below the top, climbing out
        game.hero.x = (game.levelConfig.levelWidth - 0.5f) * game.levelConfig.tileWidth;
        game.hero.y = game.levelConfig.tileHeight;
        // A press at about canvas (48, 72) is held with no ACTION_UP, so the input stays down for
        // all 100 frames.
        device.touch(MotionEvent.ACTION_DOWN, 154, 230);
        device.frames(100);
        // Finishing level 15 leads to scene 3, and one tap moves on to scene 6.
        assertEquals(3, device.sceneCode());
        tap(device, FREE);
        assertEquals(6, device.sceneCode());
        // Scene 6 takes three taps: the first two keep it, and the third returns to the title.
        tap(device, FREE);
        tap(device, FREE);
        assertEquals(6, device.sceneCode());
        tap(device, FREE);
        assertEquals(1, device.sceneCode());
    }
}
