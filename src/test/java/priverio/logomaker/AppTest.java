/*
 * Robolectric tests that drive the real activities. They start from the launcher intent, click
 * views found by their text, dispatch raw touches to the library grid, and read started intents
 * back through shadows. Logo files are written into the external storage folder "Siber Logos"
 * before the library or share screen is set up. EditorTest reuses the click and render helpers.
 */
package priverio.logomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.*;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.*;

import com.facebook.ads.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;

import java.io.*;
import java.util.*;

/** Start, home screen, library and share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /** Clicks the view that shows exactly this word. */
    static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on substrings, so the exact equals check
        // below keeps only a view that shows just this word. With FIND_VIEWS_WITH_TEXT only
        // TextViews match, which makes the cast hold.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(word)) {
                // performClick returns false when no click listener is attached, so this also
                // proves the view is wired.
                assertTrue(view.performClick());
                return;
            }
        }
        fail("no " + word);
    }

    static Bitmap render(View view) {
        // Uses the view's laid-out size, so it needs a finished layout. A width or height of 0
        // makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the oldest started intent from a queue, so repeated calls
        // walk through them. If none is left it returns null, and this line then throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static MainActivity home() {
        // Runs the splash first, as a real launch does, so SplashActivity.splashInterstitialAd is
        // set before MainActivity is built.
        Robolectric.setupActivity(SplashActivity.class);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Also writes target/home.png, the README's picture of the home screen. */
    @Test
    public void launcherReachesHomeScreen() throws Exception {
        // The plain Activity only provides a PackageManager for looking up the app's launcher
        // intent.
        Activity app = Robolectric.setupActivity(Activity.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry rather than being named here, so the
        // test also checks which activity launches.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Only onCreate has run at this point, so the check on the start button's animation sees
        // what onCreate alone did.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).create();
        MainActivity home = controller.get();
        assertNotNull(home.findViewById(R.id.s_btn).getAnimation());
        controller.start().resume().visible();
        // getLastRequestedPermission sees only the most recent request, so the write request must
        // come last.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(((ViewGroup) home.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws FileNotFoundException.
        render(home.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream("target/home.png"));
    }

    @Test
    public void startButtonOpensEditor() {
        MainActivity home = home();
        home.findViewById(R.id.s_btn).performClick();
        assertEquals(Editor.class.getName(), started(home));
    }

    @Test
    public void libraryButtonOpensLibrary() {
        MainActivity home = home();
        click(home, "Library");
        assertEquals(Library.class.getName(), started(home));
    }

    static File[] saveTwoLogos() throws Exception {
        // Writes two blank 8×8 PNGs into the folder the library reads. The returned array is in
        // listFiles order, and the share test compares its second entry with page 1.
        File folder = new File(Environment.getExternalStorageDirectory(), "Siber Logos");
        folder.mkdirs();
        for (String name : new String[]{"1.png", "2.png"}) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                    new FileOutputStream(new File(folder, name)));
        }
        return folder.listFiles();
    }

    @Test
    public void libraryShowsSavedLogosAndTapOpensShare() throws Exception {
        saveTwoLogos();
        Library library = Robolectric.setupActivity(Library.class);
        RecyclerView grid = library.findViewById(R.id.recycleView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Four spans, which matches LibraryAdapter's quarter-width items.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View second = grid.getChildAt(1);
        // Five pixels inside the second item's top-left corner, so the touch lands on the item and
        // not on a gap.
        float x = second.getX() + 5, y = second.getY() + 5;
        // A down and an up at the same spot, 50 ms apart, form a single tap well short of the
        // long-press timeout. RecyclerItemClickListener then reports position 1.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent share = shadowOf(library).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("IMG_ID", -1));
    }

    @Test
    public void libraryWithoutFolderIsEmpty() {
        Library library = Robolectric.setupActivity(Library.class);
        // Nothing was saved in this test, so the grid must come up with no items; LibraryAdapter
        // reports 0 for a null file array.
        assertEquals(0, ((RecyclerView) library.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void shareScreenShowsTappedLogoAndSharesIt() throws Exception {
        File[] files = saveTwoLogos();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("IMG_ID", 1)).setup().get();
        assertEquals(1, ((ViewPager) share.findViewById(R.id.viewPager)).getCurrentItem());
        click(share, "Share");
        // createChooser wraps the ACTION_SEND intent under EXTRA_INTENT, so the started intent is
        // the chooser and the send is read from inside it.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        // Page 1 must share the second saved file, as a file Uri.
        assertEquals(Uri.fromFile(files[1]), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
