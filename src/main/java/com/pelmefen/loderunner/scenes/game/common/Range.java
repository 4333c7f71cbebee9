package com.pelmefen.loderunner.scenes.game.common;

public class Range {
    private final int min;
    private final int max;

    public Range(int min, int max) {
        this.min = min;
        this.max = max;
    }

    // a whole number from min to max, both included
    public int getRandomValue() {
        return min + (int) (Math.random() * (max - min + 1));
    }
}
