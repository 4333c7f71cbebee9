package com.pelmefen.loderunner.misc;

/**
 * Frame animation over totalFrames frames that start at a base frame. The position advances by
 * frameSpeed per update, so a fraction slows the animation down; currentFrame is the sprite frame
 * to draw, base frame included.
 */
public class AnimatedElement {

    public int totalFrames = 1;
    public int currentFrame;
    public float frameSpeed = 1;
    // 1 - forward, -1 - back (updateFramesRound turns it at either end)
    public int frameDir = 1;

    private int baseFrame;
    private float frame;

    public void setBaseFrame(int baseFrame) {
        this.baseFrame = baseFrame;
        refreshFrame();
    }

    // sets the position and starts the animation forward again
    public void setFrame(int frame) {
        this.frame = frame;
        frameDir = 1;
        refreshFrame();
    }

    public void updateFramesLoop() {
        frame += frameSpeed;
        if (frame >= totalFrames) {
            frame -= totalFrames;
        }
        refreshFrame();
    }

    public void updateFramesRound() {
        frame += frameDir * frameSpeed;
        if (frame >= totalFrames - 1) {
            frame = totalFrames - 1;
            frameDir = -1;
        } else if (frame <= 0) {
            frame = 0;
            frameDir = 1;
        }
        refreshFrame();
    }

    /**
     * One step forward. With stopAtEnd it returns false once the last frame is reached and it can
     * go no further; otherwise it wraps round to the first frame.
     */
    public boolean updateFramesInc(boolean stopAtEnd) {
        if (frame >= totalFrames - 1 && stopAtEnd) {
            return false;
        }
        frame += frameSpeed;
        if (frame > totalFrames - 1) {
            frame = stopAtEnd ? totalFrames - 1 : 0;
        }
        refreshFrame();
        return true;
    }

    /**
     * One step back. With stopAtEnd it returns false once frame 0 is reached and it can go no
     * further; otherwise it wraps round to the last frame.
     */
    public boolean updateFramesDec(boolean stopAtEnd) {
        if (frame <= 0 && stopAtEnd) {
            return false;
        }
        frame -= frameSpeed;
        if (frame < 0) {
            frame = stopAtEnd ? 0 : totalFrames - 1;
        }
        refreshFrame();
        return true;
    }

    private void refreshFrame() {
        currentFrame = baseFrame + (int) frame;
    }
}
