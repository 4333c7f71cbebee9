/*
 * Owns a SoundPool for short effects and a MusicPlayer for looped music, both on the music stream.
 * One volume drives both: effects play at it directly, and music plays at MUSIC_VOLUME times it.
 * playMusic ignores repeat requests for the current track, and an id of 0 or less only stops
 * music. unloadAll releases both players.
 */
package com.pelmefen.loderunner.misc;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundsManager {

    private final Activity activity;

    protected final float MUSIC_VOLUME = 0.6F;
    private final SoundPool soundPool;
    private float volume = 1;
    private final MusicPlayer musicPlayer;
    /**
     * 0 means no track is playing.
     */
    private int currentMusicId;

    public SoundsManager(Activity activity, boolean enabled) {
        this.activity = activity;
        musicPlayer = new MusicPlayer(activity.getApplicationContext());
        currentMusicId = 0;

        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // At most three effects sound at once.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        // Must follow the MusicPlayer creation, because setVolume forwards to it.
        setEnabled(enabled);
    }

    public void setEnabled(boolean enabled) {
        // Sound is switched fully on or off. Enabled gives effects 1 and music 0.6.
        setVolume(enabled ? 1 : 0);
    }

    public boolean getEnabled() {
        return volume > 0;
    }

    public void pause() {
        musicPlayer.pause();
    }

    public void resume() {
        musicPlayer.resume();
    }

    public int loadSound(int resourceId) {
        return soundPool.load(activity, resourceId, 1);
    }

    public void playSound(int soundId) {
        // Plays once, at priority 0 and normal rate.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    public int playRandomSound(int[] soundIds) {
        // Math.random is in [0,1), so the index is in 0..length-1. For example, length 3 and 0.99
        // give index 2. An empty array throws.
        int index = (int) (soundIds.length * Math.random());
        int soundId = soundIds[index];
        playSound(soundId);
        return soundId;
    }

    public void unloadSound(int soundId) {
        soundPool.unload(soundId);
    }

    public void setVolume(float volume) {
        musicPlayer.setVolume(MUSIC_VOLUME * volume);
        this.volume = volume;
    }

    public void playMusic(int resourceId) {
        // Calling with the same id twice starts the music only once. playMusic(0) stops the track
        // and resets currentMusicId, so a later call with the earlier id restarts it.
        if (resourceId != currentMusicId) {
            currentMusicId = resourceId;
            stopMusic();
            if (resourceId > 0) {
                musicPlayer.play(resourceId);
            }
        }
    }

    public void stopMusic() {
        musicPlayer.stop();
    }

    public void unloadAll() {
        soundPool.release();
        musicPlayer.release();
    }
    
}
