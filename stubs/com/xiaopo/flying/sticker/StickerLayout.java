// Replaces the sticker library (not served): a StickerView with a call for each kind of sticker.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public class StickerLayout extends StickerView {
    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImageSticker(Bitmap bitmap) {
        addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
    }

    public void addImageSticker(int drawable) {
        addSticker(new DrawableSticker(ContextCompat.getDrawable(getContext(), drawable)));
    }

    public void addTextSticker(String text) {
        addSticker(new TextSticker(text));
    }
}
