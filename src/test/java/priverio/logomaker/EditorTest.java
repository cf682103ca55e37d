/*
 * Robolectric tests of the editor screen, driven by clicking its buttons by their text and tapping
 * items in whatever dialog is showing. Each test gets a fresh Editor whose setup leaves the logo
 * dialog open, so most tests answer it first with pick. Results are checked by rendering the
 * sticker frame and reading pixels, and by reading toasts, broadcasts and started intents.
 * AsyncTasks are run inline, and the main looper is idled wherever the editor posts work.
 */
package priverio.logomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static priverio.logomaker.AppTest.click;
import static priverio.logomaker.AppTest.render;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import com.soundcloud.android.crop.*;
import com.xiaopo.flying.sticker.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;

/** The editor, which opens with its logo dialog showing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * The colour expected at the frame's middle after logo choice 1, and at the middle of the
     * saved file.
     */
    static final int BLUE_LOGO = Color.rgb(30, 136, 229);
    /**
     * JUnit makes a new instance for each test method, so these initializers build a separate
     * editor for every test.
     */
    ActivityController<Editor> controller = Robolectric.buildActivity(Editor.class).setup();
    Editor editor = controller.get();
    StickerLayout frame = editor.findViewById(R.id.drawing_space);
    /**
     * The frame's centre, read after setup has laid the frame out. New stickers are expected to
     * show there.
     */
    float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;

    /** Taps choice number index in the dialog that is showing, which closes it. */
    static void pick(int index) {
        // The latest dialog is the one most recently shown. Its list children are in the order
        // they were added, so index matches the tag PickDialog gave them.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.list)).getChildAt(index).performClick();
        assertFalse(dialog.isShowing());
    }

    void addText(String text) {
        // In AddTextDialog, child 0 is the text field and child 1 is the Add button, hence
        // pick(1).
        click(editor, "Text");
        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).getChildAt(0)).setText(text);
        pick(1);
    }

    boolean touch(int action, float x, float y) {
        // Creates a new event on each call, with both times 0. Returns whether the frame handled
        // it.
        return frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pickedLogoBecomesSticker() {
        pick(1);
        assertEquals(BLUE_LOGO, render(frame).getPixel((int) x, (int) y));
        // Picking logo 0 afterwards must put its own colour at the centre, so the later logo is
        // what shows there.
        click(editor, "Logos");
        pick(0);
        assertEquals(Color.rgb(229, 57, 53), render(frame).getPixel((int) x, (int) y));
    }

    @Test
    public void typedTextBecomesTextSticker() {
        pick(0);
        addText("Hi");
        // Reads the editor's selectedSticker field directly, so the new text must have become the
        // selected sticker.
        assertEquals("Hi", ((TextSticker) editor.selectedSticker).getText());
    }

    /** The choice changes nothing while a logo is selected, and restyles a selected text. */
    void restylesSelectedTextOnly(String button) {
        pick(0);
        Bitmap logo = render(frame);
        click(editor, "Text Tray");
        // pick(3) chooses the fourth entry, which is Typeface.MONOSPACE in FONTS or Color.GREEN in
        // COLORS.
        click(editor, button);
        pick(3);
        // sameAs compares pixels, so nothing may change while only the logo is selected.
        assertTrue(render(frame).sameAs(logo));
        addText("Hi");
        Bitmap text = render(frame);
        click(editor, button);
        pick(3);
        assertFalse(render(frame).sameAs(text));
    }

    @Test
    public void fontOfSelectedText() {
        restylesSelectedTextOnly("Font");
    }

    @Test
    public void colourOfSelectedText() {
        restylesSelectedTextOnly("Color");
    }

    int backgroundAfter(String button, int choice) {
        pick(0);
        click(editor, "Background");
        click(editor, button);
        // A choice below 0 skips the dialog, for a button that acts at once, like Clear.
        if (choice >= 0) {
            pick(choice);
        }
        // Pixel (1, 1) is a corner away from the centred logo, so it shows the background.
        return render(frame).getPixel(1, 1);
    }

    @Test
    public void backgroundColour() {
        // Choice 2 in Constants.COLORS is Color.RED.
        assertEquals(Color.RED, backgroundAfter("Back Color", 2));
    }

    @Test
    public void gradientBackground() {
        // Java evaluates arguments left to right, so the bottom pixel is read after the gradient
        // is applied. A gradient must differ between the top and the bottom.
        assertNotEquals(backgroundAfter("Gradient", 0), render(frame).getPixel(1, frame.getHeight() - 2));
    }

    @Test
    public void blackAndWhiteBackground() {
        assertEquals(Color.BLACK, backgroundAfter("B&W", 0));
    }

    @Test
    public void transparentBackground() {
        // Clear works without a dialog and confirms itself with a toast.
        assertEquals(Color.TRANSPARENT, backgroundAfter("Clear", -1));
        assertEquals("Transparent Background Applied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void traysOpenOneAtATime() {
        View text = editor.findViewById(R.id.text_setting_tray), back = editor.findViewById(R.id.back_tray);
        // Worked through: the text tray opens, Background swaps to the back tray, the text tray
        // swaps back, and a second click on the open text tray closes it, leaving both gone.
        String[] clicks = {"Text Tray", "Background", "Text Tray", "Text Tray"};
        int[][] shown = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.VISIBLE, View.GONE}, {View.GONE, View.GONE}};
        for (int i = 0; i < clicks.length; i++) {
            click(editor, clicks[i]);
            assertArrayEquals(shown[i], new int[]{text.getVisibility(), back.getVisibility()});
        }
    }

    /**
     * Clicks a button of the latest AlertDialog, then idles the main looper so work posted by the
     * answer, such as finishing, has run.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the question with No, asks again, and answers Yes. */
    void answerNoThenYes(Runnable ask) {
        // The question is asked twice because the first answer closes the dialog. No must leave
        // the editor running and Yes must finish it.
        ask.run();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        ask.run();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void resetRestartsEditorAfterConfirming() {
        answerNoThenYes(() -> click(editor, "Reset"));
        // After Yes the editor also starts a new Editor, so reset reopens a fresh screen.
        assertEquals(Editor.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        answerNoThenYes(editor::onBackPressed);
    }

    @Test
    public void saveWritesSquarePngAndAnnouncesIt() throws IOException {
        pick(1);
        // A file in the folder's place makes the write fail.
        File dir = new File(Environment.getExternalStorageDirectory(), "Siber Logos");
        // createNewFile puts a plain file at the folder path, so the folder cannot be created
        // there.
        dir.createNewFile();
        // Runs AsyncTasks on the calling thread so the save finishes inside click. The idle that
        // follows delivers what the task posts to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(editor, "Save");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Picture Not Saved", ShadowToast.getTextOfLatestToast());
        // A failed save sends no media-scanner broadcast.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
        // Deleting the file frees the path, so the second save can create the folder.
        dir.delete();
        click(editor, "Save");
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = dir.listFiles();
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG is 1280 by 1280 whatever the frame's size on screen, and its middle, (640, 640),
        // shows the logo's colour.
        assertEquals(1280, png.getWidth());
        assertEquals(1280, png.getHeight());
        assertEquals(BLUE_LOGO, png.getPixel(640, 640));
        assertEquals("Picture Saved Successfully", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // The frame must still take touches after the save.
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, y));
    }

    @Test
    public void tapSelectsStickerAndDragMovesIt() {
        pick(1);
        addText("i");
        // While the activity is paused the frame must ignore touches. Resume restores them.
        controller.pause();
        assertFalse(touch(MotionEvent.ACTION_DOWN, x, y));
        controller.resume();
        // The narrow text lies over the logo's middle: a tap beside it selects the logo.
        touch(MotionEvent.ACTION_DOWN, x - 25, y);
        touch(MotionEvent.ACTION_UP, x - 25, y);
        assertFalse(editor.selectedSticker instanceof TextSticker);
        // Dragging from x - 25 to x - 55 moves the logo 30 pixels left. x - 50 then falls on the
        // logo, and x + 20 must show white.
        touch(MotionEvent.ACTION_DOWN, x - 25, y);
        touch(MotionEvent.ACTION_MOVE, x - 55, y);
        touch(MotionEvent.ACTION_UP, x - 55, y);
        Bitmap drawn = render(frame);
        assertEquals(BLUE_LOGO, drawn.getPixel((int) x - 50, (int) y));
        assertEquals(Color.WHITE, drawn.getPixel((int) x + 20, (int) y));
    }

    /** Picks a photo and answers the pick; returns the crop that it starts. */
    ShadowActivity.IntentForResult pickPhoto(int result) {
        click(editor, "Photo");
        // The Photo button starts an activity for a result under Crop's pick request code.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        // Delivers the pick's result with a content Uri. After a cancel no crop is started, so the
        // last call returns null.
        shadowOf(editor).receiveResult(pick.intent, result, new Intent().setData(Uri.parse("content://photo")));
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void pickedPhotoIsCroppedSquareAndAdded() throws Exception {
        ShadowActivity.IntentForResult crop = pickPhoto(Activity.RESULT_OK);
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // An aspect of 1 by 1 is what makes the crop square.
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.intent.getIntExtra("aspect_y", 0));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(editor.getCacheDir(), "cropped").getPath(), output.getPath());
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // No crop activity actually runs under Robolectric, so the test writes the cropped image
        // to the output path itself.
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(output.getPath()));
        // The result carries the output Uri under MediaStore.EXTRA_OUTPUT, which is where the crop
        // library returns its output.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        assertEquals(Color.GREEN, render(frame).getPixel((int) x, (int) y));
    }

    @Test
    public void cancelledPickStartsNothingAndCropErrorShowsToast() {
        assertNull(pickPhoto(Activity.RESULT_CANCELED));
        // A crop error carries its exception under the error extra, and the editor must toast that
        // exception's message.
        shadowOf(editor).receiveResult(pickPhoto(Activity.RESULT_OK).intent, Crop.RESULT_ERROR,
                new Intent().putExtra("error", new IllegalStateException("No image")));
        assertEquals("No image", ShadowToast.getTextOfLatestToast());
    }
}
