/*
 * Callbacks through which the editor's dialogs hand back chosen logos, text, fonts, gradients and
 * backgrounds.
 */
package priverio.logomaker;

import android.graphics.Typeface;

public interface OnComponentAddedListener {

    void onBackgroundAdded(Integer resId);

    void onLogoSelected(int res);

    void onIconSelected(int res);

    void onTextSelected(String text);

    void onGradsAdded(int res);

    void onFontSelected(Typeface font);

    void onBnwSelected(int res);

    void onLogoAdded(int res);
}
