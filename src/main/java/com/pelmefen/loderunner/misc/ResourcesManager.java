/*
 * Wraps an Activity's resources. It looks up strings by id or by resource name, decodes bitmaps at
 * a fixed target density, and opens raw streams by name. The constructor builds the two fonts from
 * drawable images and keeps the shared GameSounds that scenes use for effects.
 */
package com.pelmefen.loderunner.misc;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelmefen.loderunner.R;

import java.io.InputStream;

public class ResourcesManager {

    private Activity activity;
    public DrawFont smallFont;
    public DrawFont bigFont;
    public GameSounds sounds;

    public ResourcesManager(Activity activity, GameSounds sounds) {
        this.activity = activity;
        this.sounds = sounds;

        // getImage reads the activity field, so the fonts must be decoded after the assignment
        // above.
        smallFont = new DrawFont(getImage(R.drawable.font), 7, 10, -1);
        bigFont = new DrawFont(getImage(R.drawable.font_big), 9, 12, 0);
    }

    public String getText(int id) {
        return activity.getText(id).toString();
    }

    public String getTextByCode(String code) {
        // getIdentifier returns 0 for an unknown name, and getText(0) then throws
        // Resources.NotFoundException.
        int id = activity.getResources().getIdentifier(code, "string", activity.getPackageName());
        return getText(id);
    }

    public Bitmap getImage(int id) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bitmaps are scaled toward density 160 rather than the device's density, so sizes stay in
        // the game's own pixel units.
        opts.inTargetDensity = 160;
        return BitmapFactory.decodeResource(activity.getResources(), id, opts);
    }

    public Bitmap getImageByCode(String code) {
        int id = activity.getResources().getIdentifier(code, "drawable", activity.getPackageName());
        return getImage(id);
    }

    public InputStream openInputStream(String code) {
        Resources res = activity.getResources();
        // The type argument is null, so code must carry its type, for example in the type/name
        // form.
        int id = res.getIdentifier(code, null, activity.getPackageName());
        return res.openRawResource(id);
    }

}
