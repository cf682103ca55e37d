// Replaces the sticker library (not served): a picture placed at (left, top), drawn at its scale.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {
    /**
     * A plain offset and one scale, which contains tests as an unrotated box; the library's
     * Sticker keeps a Matrix that can also rotate.
     */
    float left, top, scale = 1;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content from (0, 0) to (getWidth(), getHeight()). */
    protected abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();
    }

    boolean contains(float x, float y) {
        return x >= left && y >= top && x <= left + getWidth() * scale
                && y <= top + getHeight() * scale;
    }
}
