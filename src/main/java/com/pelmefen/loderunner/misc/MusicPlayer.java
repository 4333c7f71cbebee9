/*
 * Loops one audio resource without a gap by rotating three MediaPlayer instances that are chained
 * with setNextMediaPlayer. play creates all three, chains 0→1→2 and starts slot 0. Each time a
 * player finishes, the completion listener makes the next slot current, rebuilds the slot after
 * that, and chains it behind the current one, so a successor is always queued. mediaPlayerIndex
 * names the player that pause and resume act on, and state limits those calls to after play.
 * volume is stored so that rebuilt players get the same level.
 */
package com.pelmefen.loderunner.misc;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicPlayer {

    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOP = 3;

    private Context context;
    private int resourceId;
    /**
     * Stays -1 until play runs. pause and resume only index with it while state is PLAYING or
     * PAUSED, which play sets together with it.
     */
    private int mediaPlayerIndex;
    private MediaPlayer[] mediaPlayers;
    /**
     * Defaults to 0, so players created by play before any setVolume call are silent.
     */
    private float volume;
    private int state;

    /**
     * Rotation trace: slot 0 finishes, so slot 1 becomes current and slot 2 is released, recreated
     * and chained after 1. When slot 1 finishes, slot 2 becomes current and slot 0 is rebuilt
     * behind it. When slot 2 finishes, slot 0 becomes current and slot 1 is rebuilt.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // currentIndex is the player that takes over, nextIndex is recreated to follow it
            int currentIndex = 0;
            int nextIndex = 0;

            if (mp == mediaPlayers[0]) {
                currentIndex = 1;
                nextIndex = 2;
            } else if (mp == mediaPlayers[1]) {
                currentIndex = 2;
                nextIndex = 0;
            } else if (mp == mediaPlayers[2]) {
                currentIndex = 0;
                nextIndex = 1;
            }
            // A player that matches no slot leaves both indices at 0.
            mediaPlayerIndex = currentIndex;

            try {
                if (mediaPlayers[nextIndex] != null) {
                    mediaPlayers[nextIndex].release();
                }

                mediaPlayers[nextIndex] = MediaPlayer.create(context, resourceId);
                // Passing this gives the rebuilt player the same listener, which keeps the
                // rotation going.
                mediaPlayers[nextIndex].setOnCompletionListener(this);
                mediaPlayers[nextIndex].setVolume(volume, volume);
                mediaPlayers[currentIndex].setNextMediaPlayer(mediaPlayers[nextIndex]);
                mediaPlayers[currentIndex].setVolume(volume, volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public MusicPlayer(Context context) {
        this.context = context;
        mediaPlayerIndex = -1;
        mediaPlayers = new MediaPlayer[3];
        state = STATE_STOP;
    }

    public void play(int resourceId) {
        this.resourceId = resourceId;

        // stop releases and clears any ring left by an earlier play before new players are built.
        stop();

        for (int i = 0; i < mediaPlayers.length; i++) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, resourceId);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayers[i] = mediaPlayer;
        }
        // Only 0→1 and 1→2 are linked here. The link back to 0 is made later by the completion
        // listener.
        mediaPlayers[0].setNextMediaPlayer(mediaPlayers[1]);
        mediaPlayers[1].setNextMediaPlayer(mediaPlayers[2]);

        mediaPlayers[0].start();
        mediaPlayerIndex = 0;
        state = STATE_PLAYING;
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            mediaPlayers[mediaPlayerIndex].start();
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayers[mediaPlayerIndex].pause();
            state = STATE_PAUSED;
        }
    }

    /**
     * Players reporting isPlaying are stopped; every player, paused or queued too, is released and
     * cleared.
     */
    public void stop() {
        for (int i = 0; i < mediaPlayers.length; i++) {
            MediaPlayer mediaPlayer = mediaPlayers[i];
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayers[i] = null;
                } catch (Error e) {}
            }
        }
        state = STATE_STOP;
    }

    /**
     * Unlike stop, this releases the players without stopping them and leaves the released
     * instances in their slots.
     */
    public void release() {
        for (MediaPlayer mediaPlayer : mediaPlayers) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        state = STATE_STOP;
    }

    /**
     * The value is kept for players created later. Every current player, paused or queued too,
     * changes now.
     */
    public void setVolume(float volume) {
        // Stored first so that players the completion listener rebuilds later use the new level.
        this.volume = volume;
        for (MediaPlayer mediaPlayer : mediaPlayers) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }
    
}
