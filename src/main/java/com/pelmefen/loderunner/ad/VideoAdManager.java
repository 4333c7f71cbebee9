// Stand-in for the video-ad service: no ad network is reached here (see the README).
package com.pelmefen.loderunner.ad;

import android.app.Activity;

import com.pelmefen.loderunner.ScenesManager;

/**
 * Stand-in for the video-ad service: there is no ad network here, so no video ever loads and none
 * is shown. Only the app's own count is kept: every few result screens closed without a video, one
 * may be offered.
 */
public class VideoAdManager {

    // result screens closed without a video before one may be offered
    private static final int BANNER_INTERVAL = 3;

    private int bannerCounter = BANNER_INTERVAL;

    public VideoAdManager(Activity activity, ScenesManager scenesManager) {
    }

    public boolean showBannerAllowed() {
        return bannerCounter <= 0;
    }

    public void decBannerCounter() {
        if (bannerCounter > 0) {
            bannerCounter--;
        }
    }

    public boolean isVideoLoaded() {
        return false;
    }

    // an offered video starts the count again; the stand-in has none to show
    public void showVideo() {
        bannerCounter = BANNER_INTERVAL;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
