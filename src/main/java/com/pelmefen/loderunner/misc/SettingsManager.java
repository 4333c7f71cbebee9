/*
 * Keeps level progress and the sound flag in the activity's private SharedPreferences, using one
 * boolean key per level ("level" plus the index) and a soundsEnabled key. The constructor loads
 * all of them, sets level to the highest completed index, and checks whether a WebView user-agent
 * string contains "Mobile". Any change made through unlockLevel or resetSavedLevels rewrites every
 * key in saveState.
 */
package com.pelmefen.loderunner.misc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;

public class SettingsManager {

    public static final int LEVELS_COUNT = 15;

    private SharedPreferences sharedPreferences;
    public boolean[] completedLevels;
    public boolean soundsEnabled;
    public int level = 0;
    /**
     * Derived from a temporary WebView, so the constructor must run on the UI thread.
     */
    public boolean isMobile;

    public SettingsManager(Activity activity) {
        sharedPreferences = activity.getPreferences(Activity.MODE_PRIVATE);
        completedLevels = new boolean[LEVELS_COUNT];
        for (int i = 0; i < LEVELS_COUNT; i++) {
            completedLevels[i] = sharedPreferences.getBoolean("level" + i, false);
            if (completedLevels[i]) {
                // The loop runs upward, so the last hit wins. For example, if levels 0 and 3 are
                // completed, level ends at 3.
                level = Math.min(14, i);
            }
        }
        soundsEnabled = sharedPreferences.getBoolean("soundsEnabled", true);
        WebView wv = new WebView(activity);
        isMobile = wv.getSettings().getUserAgentString().contains("Mobile");
        wv.destroy();
    }

    public boolean isLevelUnlocked(int level) {
        // Level 0 is always open, and level n opens once n-1 is completed. Any n from 1 to 15
        // indexes the array.
        return (level <= 0) || completedLevels[level - 1];
    }

    public void unlockLevel(int level) {
        // level must be in 0..14, or the array throws.
        completedLevels[level] = true;
        saveState();
    }

    public boolean resetAllowed() {
        // Reset is offered only once the first level is completed.
        return completedLevels[0];
    }

    public void resetSavedLevels() {
        level = 0;
        for (int i = 0; i < completedLevels.length; i++) {
            completedLevels[i] = false;
        }
        saveState();
    }

    public void saveState() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = 0; i < LEVELS_COUNT; i++) {
            editor.putBoolean("level" + i, completedLevels[i]);
        }
        editor.putBoolean("soundsEnabled", soundsEnabled);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

}
