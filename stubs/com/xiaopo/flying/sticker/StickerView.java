// Replaces the sticker library (not served): a view that holds its stickers
// and draws them in its own drawing. A tap on a sticker selects it, a drag moves it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    /** The sticker last added or tapped, and the one under the finger. */
    private Sticker handling, touched;
    private OnStickerOperationListener listener;
    private boolean locked, moved;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** A locked view ignores touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Adds the sticker in the middle of the view, scaled down to half its size if larger. */
    public void addSticker(Sticker sticker) {
        int size = Math.min(getWidth(), getHeight());
        if (size > 0) {
            sticker.scale = Math.min(1f, size / 2f / Math.max(sticker.getWidth(), sticker.getHeight()));
            sticker.left = (getWidth() - sticker.getWidth() * sticker.scale) / 2;
            sticker.top = (getHeight() - sticker.getHeight() * sticker.scale) / 2;
        }
        stickers.add(sticker);
        handling = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Puts the sticker in the place of the handled one and redraws (a changed sticker replaces itself). */
    public void replace(Sticker sticker) {
        // Unlike the library, which returns false when no sticker is handled, this stub has no
        // check: indexOf then gives -1 and set throws.
        stickers.set(stickers.indexOf(handling), sticker);
        handling = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Only one-finger drags and taps are handled, unlike the library's StickerView: there is
        // no two-finger zoom or rotation and there are no icons, and the zoom, flip, delete and
        // double-tap callbacks never fire.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The topmost sticker under the finger is the last one drawn there.
                touched = null;
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        touched = stickers.get(i);
                    }
                }
                if (touched == null) {
                    return false;
                }
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touched.left += x - lastX;
                touched.top += y - lastY;
                moved = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    handling = touched;
                }
                if (listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(touched);
                    } else {
                        listener.onStickerClicked(touched);
                    }
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
