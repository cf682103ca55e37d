/*
 * Holds a picker of the Constants.LOGOCAT drawables that reports the chosen position, not the
 * drawable's resource id, to its listener.
 */
package priverio.logomaker.AppDialogs;

import android.content.Context;

import priverio.logomaker.Constants;
import priverio.logomaker.OnComponentAddedListener;

/**
 * Dialogs that offer logos.
 */
public class CategoryDialog {

    /** Shows the logos of Constants.LOGOCAT. A pick hands its index to onLogoAdded. */
    public static class AddFrameDialog extends Dialogs.PickDialog {
        private OnComponentAddedListener listener;

        public AddFrameDialog(Context context) {
            super(context);
            addDrawables(Constants.LOGOCAT);
        }

        public void setOnBackgroundAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int index) {
            // setOnBackgroundAddedListener must run before the user can pick, because listener is
            // used here without a null check.
            listener.onLogoAdded(index);
        }
    }
}
