/*
 * Builds the editor's picker dialogs on one base class. PickDialog puts a vertical list inside a
 * ScrollView, tags each item added through add with its index, and on a click calls the subclass's
 * picked with that index before dismissing. Subclasses fill the list from a Constants array in
 * array order, so the index maps straight back to the array entry. Each subclass forwards the
 * entry, or the typed text, to a listener set through its own setter.
 */
package priverio.logomaker.AppDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import priverio.logomaker.Constants;
import priverio.logomaker.OnComponentAddedListener;
import priverio.logomaker.OnComponentChangeListener;

/** The editor's dialogs. Each hands what is picked to its listener and closes. */
public class Dialogs {

    /**
     * Lists its choices one under another, in the view android.R.id.list. A tap on a choice hands
     * the choice's index to picked.
     */
    abstract static class PickDialog extends Dialog implements View.OnClickListener {
        /**
         * Holds the choices. The fixed id android.R.id.list lets code outside the dialog find the
         * list; the tests fetch it with dialog.findViewById.
         */
        final LinearLayout list;

        PickDialog(Context context) {
            super(context);
            list = new LinearLayout(context);
            list.setId(android.R.id.list);
            list.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            setContentView(scroll);
        }

        void addDrawables(int[] drawables) {
            for (int drawable : drawables) {
                ImageView item = new ImageView(getContext());
                item.setImageResource(drawable);
                add(item);
            }
        }

        void add(View item) {
            // The tag is the child count before this item is added, so items are numbered 0, 1, 2
            // in the order added. A view added straight to list, like AddTextDialog's text field,
            // still takes a slot, so later tags count it.
            item.setTag(list.getChildCount());
            item.setOnClickListener(this);
            // Every item is full width and a fixed 120 pixels high, whatever its content.
            list.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 120));
        }

        @Override
        public void onClick(View view) {
            // picked runs before dismiss, so the listener is called while the dialog is still
            // showing. The cast relies on the tag that add set.
            picked((Integer) view.getTag());
            dismiss();
        }

        abstract void picked(int index);
    }

    /** A text field over an add button. */
    public static class AddTextDialog extends PickDialog {
        private final EditText text;
        private OnComponentAddedListener listener;

        public AddTextDialog(Context context) {
            super(context);
            text = new EditText(context);
            // Added without add, so the field has index 0 and no click handler, and the Add button
            // below gets index 1.
            list.addView(text);
            Button add = new Button(context);
            add.setText("Add");
            add(add);
        }

        public void setOnTextAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int index) {
            // The index is ignored because there is only one button. Whatever is typed is passed
            // on, even when nothing is typed.
            listener.onTextSelected(text.getText().toString());
        }
    }

    /**
     * Shows one sample line in each of Constants.FONTS and returns the chosen Typeface itself.
     */
    public static class AddFontDialog extends PickDialog {
        private OnComponentAddedListener listener;

        public AddFontDialog(Context context) {
            super(context);
            for (Typeface font : Constants.FONTS) {
                TextView item = new TextView(context);
                item.setText("Logo Maker");
                // setTextSize(float) takes sp, so the samples scale with the user's font setting.
                item.setTextSize(24);
                item.setTypeface(font);
                add(item);
            }
        }

        public void setOnFontAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int index) {
            listener.onFontSelected(Constants.FONTS[index]);
        }
    }

    public static class AddColorDialog extends PickDialog {
        /**
         * Package-visible so AddBackColorDialog can share it. Both colour setters write this same
         * field, and the last one called wins.
         */
        OnComponentChangeListener listener;

        public AddColorDialog(Context context) {
            super(context);
            for (int color : Constants.COLORS) {
                // A bare View has no content size, so the 120-pixel row that add gives it is the
                // swatch.
                View item = new View(context);
                item.setBackgroundColor(color);
                add(item);
            }
        }

        public void setOnColorChangeListener(OnComponentChangeListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int index) {
            listener.onColorChanged(Constants.COLORS[index]);
        }
    }

    /** The same colours, for the background. */
    public static class AddBackColorDialog extends AddColorDialog {

        public AddBackColorDialog(Context context) {
            super(context);
        }

        public void setOnBackColorChangeListener(OnComponentChangeListener listener) {
            this.listener = listener;
        }

        /**
         * Same listener and same colours as AddColorDialog, but reports onBackColorChanged instead
         * of onColorChanged.
         */
        @Override
        void picked(int index) {
            listener.onBackColorChanged(Constants.COLORS[index]);
        }
    }

    public static class AddGradsDialog extends PickDialog {
        private OnComponentAddedListener listener;

        public AddGradsDialog(Context context) {
            super(context);
            addDrawables(Constants.GRADS);
        }

        public void setOnGradsAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int index) {
            // Passes the gradient's drawable resource id, unlike AddFrameDialog, which passes the
            // position.
            listener.onGradsAdded(Constants.GRADS[index]);
        }
    }

    public static class AddBnwDialog extends PickDialog {
        private OnComponentAddedListener listener;

        public AddBnwDialog(Context context) {
            super(context);
            addDrawables(Constants.BNW);
        }

        public void setOnBnwAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int index) {
            // Also passes the resource id from Constants.BNW, not the index.
            listener.onBnwSelected(Constants.BNW[index]);
        }
    }
}
