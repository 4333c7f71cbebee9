/*
 * Loads the game's sound effects once through SoundsManager and keeps their ids in public fields,
 * so scenes can play them by field name. loadSounds must run before any id is played or destroy is
 * called: until then the single ids are 0 and the two arrays are null. The bonus and fire effects
 * come in sets of three, which are passed whole to playRandomSound. Music is not loaded here;
 * playMusic takes a raw resource id instead.
 */
package com.pelmefen.loderunner.misc;

import com.pelmefen.loderunner.R;

/**
 * The game's sound effects, loaded once through SoundsManager; the scenes play them through
 * resourcesManager.sounds.
 */
public class GameSounds {

    /**
     * Every load, unload and play goes through this manager, which the caller supplies and owns.
     */
    private final SoundsManager soundsManager;

    public int soundClick;
    public int soundLogo;
    public int soundCompleted;
    public int soundBonusLast;
    public int soundLevelEnd;
    public int soundRespawn;
    public int soundDieHero;
    public int soundDieMon;
    public int[] soundsBonus;
    public int[] soundsFire;

    public GameSounds(SoundsManager soundsManager) {
        this.soundsManager = soundsManager;
    }

    public void loadSounds() {
        soundClick = soundsManager.loadSound(R.raw.snd_click);
        soundLogo = soundsManager.loadSound(R.raw.snd_logo);
        soundCompleted = soundsManager.loadSound(R.raw.snd_completed);
        soundBonusLast = soundsManager.loadSound(R.raw.snd_bonus_last);
        soundLevelEnd = soundsManager.loadSound(R.raw.snd_level_end);
        soundRespawn = soundsManager.loadSound(R.raw.snd_respawn);
        soundDieHero = soundsManager.loadSound(R.raw.snd_die_hero);
        soundDieMon = soundsManager.loadSound(R.raw.snd_die_mon);
        // Each set holds three loaded ids, in variant order 1 to 3.
        soundsBonus = new int[] {
                soundsManager.loadSound(R.raw.snd_bonus_1),
                soundsManager.loadSound(R.raw.snd_bonus_2),
                soundsManager.loadSound(R.raw.snd_bonus_3)};
        soundsFire = new int[] {
                soundsManager.loadSound(R.raw.snd_fire_1),
                soundsManager.loadSound(R.raw.snd_fire_2),
                soundsManager.loadSound(R.raw.snd_fire_3)};
    }

    public void destroy() {
        // destroy unloads the eight single effects first, then both arrays. It relies on
        // loadSounds having filled the arrays.
        for (int soundId : new int[] {soundClick, soundLogo, soundCompleted, soundBonusLast,
                soundLevelEnd, soundRespawn, soundDieHero, soundDieMon}) {
            soundsManager.unloadSound(soundId);
        }
        for (int soundId : soundsBonus) {
            soundsManager.unloadSound(soundId);
        }
        for (int soundId : soundsFire) {
            soundsManager.unloadSound(soundId);
        }
    }

    public void playSound(int soundId) {
        soundsManager.playSound(soundId);
    }

    /**
     * The whole set goes to SoundsManager, which picks the id to play.
     */
    public void playRandomSound(int[] soundIds) {
        soundsManager.playRandomSound(soundIds);
    }

    /**
     * Unlike the two calls above, this one takes a raw resource id, not an id returned by
     * loadSound.
     */
    public void playMusic(int resourceId) {
        soundsManager.playMusic(resourceId);
    }
}
