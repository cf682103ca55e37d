/*
 * Callbacks that pass a picked colour for text or for the canvas background.
 */
package priverio.logomaker;

public interface OnComponentChangeListener {
    void onColorChanged(int colorCode);

    void onBackColorChanged(int colorCode);
}
