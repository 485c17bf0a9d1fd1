// Stand-in for ML Kit digital-ink recognition (com.google.mlkit, not served): the size of the writing area.
package com.google.mlkit.vision.digitalink;

public class WritingArea {
    private final float width;
    private final float height;

    public WritingArea(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
