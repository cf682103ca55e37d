/*
 * Lists the fixed choices that the editor's dialogs offer, as drawable ids, colour ints and
 * typefaces. The dialogs turn a tapped index straight into an entry here, so the order of each
 * array is the order shown.
 */
package priverio.logomaker;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * What the editor's dialogs offer.
 */
public class Constants {

    /**
     * Order matters most here, because CategoryDialog reports a position in this array rather than
     * the id.
     */
    public static final int[] LOGOCAT = {R.drawable.logo_1, R.drawable.logo_2,
            R.drawable.logo_3, R.drawable.logo_4};

    public static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN,
            Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};

    public static final int[] GRADS = {R.drawable.grad_1, R.drawable.grad_2, R.drawable.grad_3};

    public static final int[] BNW = {R.drawable.bnw_black, R.drawable.bnw_white,
            R.drawable.bnw_grey};

    public static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
            Typeface.SERIF, Typeface.MONOSPACE};
}
