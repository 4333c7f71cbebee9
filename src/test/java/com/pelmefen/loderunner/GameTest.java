/*
 * Plays the game end to end on a Device, mostly without the game thread so that each frame is one
 * update. Results are checked through scene codes, private fields read by reflection, the shadow
 * sound pool and media players, and pixels of the drawn screen. Across these tests, code 10 is the
 * level being played (a restart gives a new Game under the same code), and 5 follows when the
 * lives run out. Each test builds its own devices. One test replays an input script, and the last
 * one keeps the real thread to check pausing and shutdown.
 */
package com.pelmefen.loderunner;

import static com.pelmefen.loderunner.ScenesTest.BUTTON_1;
import static com.pelmefen.loderunner.ScenesTest.BUTTON_2;
import static com.pelmefen.loderunner.ScenesTest.BUTTON_3;
import static com.pelmefen.loderunner.ScenesTest.FREE;
import static com.pelmefen.loderunner.ScenesTest.LEVEL_1;
import static com.pelmefen.loderunner.ScenesTest.LEVEL_2;
import static com.pelmefen.loderunner.ScenesTest.SETTINGS;
import static com.pelmefen.loderunner.ScenesTest.completeLevels;
import static com.pelmefen.loderunner.ScenesTest.tap;
import static com.pelmefen.loderunner.ScenesTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.pelmefen.loderunner.misc.SettingsManager;
import com.pelmefen.loderunner.misc.SoundsManager;
import com.pelmefen.loderunner.scenes.game.Game;
import com.pelmefen.loderunner.scenes.game.level.CrushedBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.nio.file.Paths;

/**
 * Playing, losing lives, pause, completion, sound, leaving and coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * These are screen points in device pixels, each given as {x, y}: the pad's dig-right button
     * and the pause button.
     */
    static final float[] DIG_RIGHT = {736, 403}, PAUSE = {752, 48};

    /**
     * The sound pool is private to SoundsManager, so reflection is used to ask which raw resources
     * were played and at what volume.
     */
    static ShadowSoundPool soundPool(Device device) {
        return shadowOf((SoundPool) Device.field(device.scenesManager.soundsManager, "soundPool"));
    }

    /**
     * Reached through two private fields in turn; index 0 is the player that music() checks.
     */
    static MediaPlayer[] players(SoundsManager soundsManager) {
        return (MediaPlayer[]) Device.field(Device.field(soundsManager, "musicPlayer"), "mediaPlayers");
    }

    static MediaPlayer music(SoundsManager soundsManager) {
        return players(soundsManager)[0];
    }


    // from the title: the level menu, the level, past the welcome pages of level 1
    static Game startLevel(Device device, float[] level) {
        tap(device, FREE);
        tap(device, level);
        // Code 2 is the page scene that comes before the level. Back leaves it, and the 30 frames
        // let the switch to the game finish before the scene is read.
        if (device.sceneCode() == 2) {
            device.back();
            device.frames(30);
        }
        return (Game) device.scene();
    }

    @Test
    public void levelOneIsPlayedToItsEndByInputAndOpensLevelTwo() throws Exception {
        // No game thread, so the script reaches the same end on every run.
        Device device = new Device(false);
        device.play(Paths.get("examples/level1.txt"));
        // The script ends on code 3, the screen that the tap below leaves to start the next level.
        assertEquals(3, device.sceneCode());
        ShadowSoundPool sounds = soundPool(device);
        for (int sound : new int[] {R.raw.snd_level_end, R.raw.snd_bonus_last, R.raw.snd_completed}) {
            assertTrue(sounds.wasResourcePlayed(sound));
        }
        // Any one of the three fire variants is enough, whichever was played.
        assertTrue(sounds.wasResourcePlayed(R.raw.snd_fire_1) || sounds.wasResourcePlayed(R.raw.snd_fire_2)
                || sounds.wasResourcePlayed(R.raw.snd_fire_3));
        tap(device, FREE);
        assertTrue(device.scene() instanceof Game);
        // The level now playing is at index 1, the one after the level just finished.
        assertEquals(1, device.scenesManager.settingsManager.level);
        // the top bar's separator between the lives and the bonuses
        boolean separator = false;
        // Scans pixel row 16 across the full width for the separator's exact colour.
        for (int x = 0; x < 800; x++) {
            separator |= device.screen.getPixel(x, 16) == 0xffc8c8d2;
        }
        assertTrue(separator);
        // The first activity is shut down before title() builds a new device, which must still be
        // able to start level 2.
        device.controller.pause().stop().destroy();

        assertTrue(startLevel(title(), LEVEL_2) instanceof Game);
    }

    @Test
    public void monstersKillTheHeroWhoRespawnsUntilTheGameIsOver() {
        completeLevels(1);
        Device device = title();
        Game game = startLevel(device, LEVEL_2);
        int lives = game.heroLives;
        // Allows up to 3000 frames for a monster to reach the hero, and stops at the first life
        // lost.
        for (int i = 0; i < 3000 && game.heroLives == lives; i++) {
            device.frame();
        }
        assertEquals(lives - 1, game.heroLives);
        device.frames(40);
        // Forty frames later the hero is back at its start column, to within half a pixel.
        assertEquals(game.hero.x, (float) (int) Device.field(game.hero, "xStart"), 0.5f);
        assertTrue(soundPool(device).wasResourcePlayed(R.raw.snd_respawn));
        // Plays on for up to 6000 frames while the level runs; code 5 must follow when no lives
        // are left.
        for (int i = 0; i < 6000 && device.sceneCode() == 10; i++) {
            device.frame();
        }
        assertEquals(5, device.sceneCode());
        device.frames(30);
        // One tap on the game-over screen leads to code 1.
        tap(device, FREE);
        assertEquals(1, device.sceneCode());
    }

    @Test
    public void aMonsterFallsIntoADugHoleAndDiesWhenItRefills() {
        completeLevels(1);
        Device device = title();
        Game game = startLevel(device, LEVEL_2);
        // a brick in the floor on the monster's way, beside the hero
        game.levelConfig.levelMap[7][3] = 5;
        // Tapping dig right must turn that cell from 5 into -13 at once; the refill later restores
        // 5.
        device.tap(DIG_RIGHT[0], DIG_RIGHT[1]);
        assertEquals(-13, game.levelConfig.levelMap[7][3]);
        // The first monster, taken from the private array inside the monsters list.
        Object monster = ((Object[]) Device.field(game.monstersList, "monstersList"))[0];
        for (int i = 0; i < 300 && !(boolean) Device.field(monster, "isStuck"); i++) {
            device.frame();
        }
        assertTrue((boolean) Device.field(monster, "isStuck"));
        CrushedBlock hole = ((CrushedBlock[]) Device.field(game.crushedBlocksList, "blocksList"))[0];
        // Setting the hole's time to 1 skips the rest of its wait, so the refill comes within the
        // next 10 frames.
        try {
            java.lang.reflect.Field time = CrushedBlock.class.getDeclaredField("time");
            time.setAccessible(true);
            time.setInt(hole, 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        device.frames(10);
        assertTrue((boolean) Device.field(monster, "isDie"));
        assertEquals(5, game.levelConfig.levelMap[7][3]);
        assertTrue(soundPool(device).wasResourcePlayed(R.raw.snd_die_mon));
        device.frames(30);
        assertFalse((boolean) Device.field(monster, "isDie"));
        // Thirty frames later the monster is alive again, within 2 pixels of its start column.
        assertEquals((int) Device.field(monster, "xStart"), (float) Device.field(monster, "x"), 2f);
    }

    @Test
    public void aSkeletonCrumblesAfterALongFallAndReassembles() {
        completeLevels(1);
        Device device = title();
        Game game = startLevel(device, LEVEL_2);
        // Added as the list's second entry, read back at index 1. It is placed at 190, 20 so that
        // its fall is long enough to crumble it within 40 frames.
        game.monstersList.addItem(1, 190, 20);
        Object skeleton = ((Object[]) Device.field(game.monstersList, "monstersList"))[1];
        boolean crumbled = false;
        for (int i = 0; i < 40 && !crumbled; i++) {
            device.frame();
            crumbled = (boolean) Device.field(skeleton, "isBreak");
        }
        assertTrue(crumbled);
        // A crumbled skeleton needs no more than 150 frames to reassemble.
        device.frames(150);
        assertFalse((boolean) Device.field(skeleton, "isBreak"));
    }

    @Test
    public void aFingerSlidingAcrossThePadPassesItsKeyOver() {
        Device device = title();
        Game game = startLevel(device, LEVEL_1);
        // The finger lands on key 0. Sliding right hands the press to key 1 and releases 0.
        // Sliding up to 154, 230 keeps key 1 and does not press key 2, and lifting the finger
        // releases key 1.
        device.touch(MotionEvent.ACTION_DOWN, 58, 326);
        assertTrue(game.gameControls.isPressed(0));
        device.touch(MotionEvent.ACTION_MOVE, 250, 326);
        assertTrue(game.gameControls.isPressed(1) && !game.gameControls.isPressed(0));
        device.touch(MotionEvent.ACTION_MOVE, 154, 230);
        assertTrue(game.gameControls.isPressed(1) && !game.gameControls.isPressed(2));
        device.touch(MotionEvent.ACTION_UP, 154, 230);
        assertFalse(game.gameControls.isPressed(1));
    }

    @Test
    public void pauseContinuesRestartsAndGoesHome() {
        Device device = title();
        Game game = startLevel(device, LEVEL_1);
        // Back opens the pause menu and BUTTON_3 closes it. The on-screen pause button opens it
        // again, and BUTTON_2 restarts into a new Game under code 10.
        device.back();
        assertTrue(game.pauseMenu.isActive());
        tap(device, BUTTON_3);
        assertFalse(game.pauseMenu.isActive());
        device.tap(PAUSE[0], PAUSE[1]);
        assertTrue(game.pauseMenu.isActive());
        tap(device, BUTTON_2);
        assertEquals(10, device.sceneCode());
        assertNotSame(game, device.scene());
        device.back();
        // The array is cloned, so the game's players can still be checked after leaving changes
        // the music.
        MediaPlayer[] gameMusic = players(device.scenesManager.soundsManager).clone();
        tap(device, BUTTON_1);
        assertEquals(1, device.sceneCode());
        // the title's music replaces the game's: its playing and queued players are all released
        for (MediaPlayer player : gameMusic) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void completedScreensOfferTheVideoOnlyWhenOneIsLoaded() {
        completeLevels(1);
        Device device = title();
        // Four rounds, each opening level 2, jumping to the completed screen, tapping on into a
        // new game and going back to code 1. The count starts at 3 and showBannerAllowed needs it
        // at 0, so at least three of these screens must have lowered it.
        for (int i = 0; i < 4; i++) {
            startLevel(device, LEVEL_2);
            device.scenesManager.setScene(3);
            device.frames(30);
            tap(device, FREE);
            assertEquals(10, device.sceneCode());
            device.scenesManager.setScene(1);
            device.frames(30);
        }
        assertTrue(device.scenesManager.videoAdManager.showBannerAllowed());
        // Reaching the completed screen by setScene leaves level 2 unlocked.
        assertTrue(device.scenesManager.settingsManager.isLevelUnlocked(2));
    }

    @Test
    public void soundPlaysMusicAndEffectsAndFallsSilentWhenOff() {
        Device device = new Device(false);
        // Eighty frames from launch cover the logo, whose sound must have played by then.
        device.frames(80);
        assertTrue(soundPool(device).wasResourcePlayed(R.raw.snd_logo));
        tap(device, FREE);
        SoundsManager sounds = device.scenesManager.soundsManager;
        assertTrue(music(sounds).isPlaying());
        assertTrue(soundPool(device).wasResourcePlayed(R.raw.snd_click));
        tap(device, SETTINGS);
        // In settings, BUTTON_1 toggles the sound. This first tap turns it off, and the music
        // volume drops to 0.
        tap(device, BUTTON_1);
        assertEquals(0f, shadowOf(music(sounds)).getLeftVolume(), 0f);
        // sound turned off while the app and its music are paused stays off when they resume
        tap(device, BUTTON_1);
        device.controller.pause();
        tap(device, BUTTON_1);
        device.controller.resume();
        assertTrue(music(sounds).isPlaying());
        assertEquals(0f, shadowOf(music(sounds)).getLeftVolume(), 0f);
        // Cleared so that the click recorded next comes from BUTTON_3, made while sound is off,
        // and so plays at volume 0.
        soundPool(device).clearPlayed();
        tap(device, BUTTON_3);
        assertEquals(0f, soundPool(device).getResourcePlaybacks(R.raw.snd_click).get(0).leftVolume, 0f);
    }

    @Test
    public void leavingPausesTheGameAndMusicAndDestroyStopsTheThread() throws Exception {
        // With the real game thread running, each frame only sleeps, so frame counts here are
        // rough timings rather than exact updates.
        Device device = new Device(true);
        device.frames(10);
        device.tap(FREE[0], FREE[1]);
        device.frames(40);
        assertEquals(1, device.sceneCode());
        MediaPlayer music = music(device.scenesManager.soundsManager);
        device.tap(FREE[0], FREE[1]);
        // While paused the music stops and the scene stays at 1 for 40 frames. After resume the
        // music plays again and the scene moves on to 8.
        device.controller.pause();
        assertFalse(music.isPlaying());
        device.frames(40);
        assertEquals(1, device.sceneCode());
        device.controller.resume();
        assertTrue(music.isPlaying());
        device.frames(40);
        assertEquals(8, device.sceneCode());
        // The thread is read before destroy so it can be joined afterwards; it must have ended
        // within one second.
        Thread thread = (Thread) Device.field(device.activity, "thread");
        device.controller.pause().stop().destroy();
        thread.join(1000);
        assertFalse(thread.isAlive());
    }
}
