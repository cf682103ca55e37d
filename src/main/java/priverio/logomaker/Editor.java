/*
 * Runs the logo editor: a square sticker canvas that the user fills with logo images, cropped
 * photos and text, over a chosen background colour, gradient or resource. Each toolbar handler
 * opens a dialog and registers this activity as its listener. The dialog then calls back through
 * OnComponentAddedListener or OnComponentChangeListener, and the callback adds a sticker or
 * restyles the canvas. selectedSticker holds the last sticker added or clicked, and font and
 * text-colour callbacks act only on it. Saving snapshots the canvas, scales it to a 1280x1280 PNG
 * written on a background task, and keeps the canvas locked until that task finishes.
 */
package priverio.logomaker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.soundcloud.android.crop.Crop;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import priverio.logomaker.AppDialogs.CategoryDialog;
import priverio.logomaker.AppDialogs.Dialogs;

public class Editor extends AppCompatActivity
        implements OnComponentChangeListener, OnComponentAddedListener,
        StickerView.OnStickerOperationListener {

    /**
     * Set by onStickerAdded and onStickerClicked and null until one fires; onFontSelected and
     * onColorChanged change only this sticker.
     */
    Sticker selectedSticker;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private ActivityCompat activityCompat;
    LinearLayout textSettingTray, backTray;
    private Context context;
    AppPermissions appPermissions;
    /**
     * Each flag is 1 while its tray is shown and 0 while hidden; opening one tray hides the other
     * and clears its flag, so at most one tray is open.
     */
    private int textSwitcher = 0, backSwitcher = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // Sizes the drawing space after layout, before any sticker is added to it.
        findViewById(R.id.drawing_space).post(this::initDrawingSpace);

        adView = new AdView(this,
                getString(R.string.facebook_BannerAd), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_InterstatialAd));
        interstitialAd.loadAd();

        // The logo category dialog opens straight away on launch, and again from the logos button.
        logosFunction();
        StickerLayout frame = findViewById(R.id.drawing_space);
        // Registers the sticker callbacks that keep selectedSticker current.
        frame.setOnStickerOperationListener(this);

        textSettingTray = findViewById(R.id.text_setting_tray);
        backTray = findViewById(R.id.back_tray);
        // Both trays start hidden, which matches both switcher flags starting at 0.
        textSettingTray.setVisibility(View.GONE);
        backTray.setVisibility(View.GONE);
    }

    // Square drawing area: half the screen height minus the header and footer
    private void initDrawingSpace(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        // Header and footer heights are zero until layout has run, which is why this method is
        // posted rather than called directly.
        int toolbarsHeight = findViewById(R.id.header).getHeight() + findViewById(R.id.footer).getHeight();
        // For example, with a 1920 px screen and toolbars totalling 300 px, the side is 960 - 300
        // = 660 px, and that value sets both width and height.
        int drawingSpace = (screenHeight / 2) - toolbarsHeight;
        ViewGroup.LayoutParams params = findViewById(R.id.drawing_space).getLayoutParams();
        params.height = drawingSpace;
        params.width = drawingSpace;
        findViewById(R.id.drawing_space).setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StickerLayout frame = findViewById(R.id.drawing_space);
        // The canvas is locked while the activity is paused and unlocked again in onResume.
        frame.setLocked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StickerLayout frame = findViewById(R.id.drawing_space);
        frame.setLocked(false);
    }

    public void textSettingTray(View view) {
        // A first tap shows the text tray and closes the background tray; a second tap hides it.
        if (textSwitcher == 0) {
            backTray.setVisibility(View.GONE);
            textSettingTray.setVisibility(View.VISIBLE);
            backSwitcher = 0;
            textSwitcher = 1;
        } else {
            textSettingTray.setVisibility(View.GONE);
            textSwitcher = 0;
        }
    }

    public void backSettingTray(View view) {
        if (backSwitcher == 0) {
            textSettingTray.setVisibility(View.GONE);
            backTray.setVisibility(View.VISIBLE);
            textSwitcher = 0;
            backSwitcher = 1;
        } else {
            backTray.setVisibility(View.GONE);
            backSwitcher = 0;
        }
    }

    public void logos(View view){
        logosFunction();
    }

    public void logosFunction() {
        CategoryDialog.AddFrameDialog dialog = new CategoryDialog.AddFrameDialog(this);
        dialog.setOnBackgroundAddedListener(this);
        dialog.show();
    }

    public void addText(View view) {
        Dialogs.AddTextDialog dialog = new Dialogs.AddTextDialog(this);
        dialog.setOnTextAddedListener(this);
        dialog.show();
    }

    public void gradsPop(View view) {
        Dialogs.AddGradsDialog dialog = new Dialogs.AddGradsDialog(this);
        dialog.setOnGradsAddedListener(this);
        dialog.show();
    }

    public void pickPhoto(View view) {
        Crop.pickImage(this);
    }

    public void text_color(View view) {
        Dialogs.AddColorDialog dialog = new Dialogs.AddColorDialog(this);
        dialog.setOnColorChangeListener(this);
        dialog.show();
    }

    public void back_color(View view) {
        Dialogs.AddBackColorDialog dialog = new Dialogs.AddBackColorDialog(this);
        dialog.setOnBackColorChangeListener(this);
        dialog.show();
    }

    public void trans_color(View view) {
        findViewById(R.id.drawing_space).setBackgroundColor(Color.TRANSPARENT);
        Toast.makeText(this, "Transparent Background Applied", Toast.LENGTH_SHORT).show();
    }

    public void bNw_btn(View view) {
        Dialogs.AddBnwDialog dialog = new Dialogs.AddBnwDialog(this);
        dialog.setOnBnwAddedListener(this);
        dialog.show();
    }

    public void font_btn(View view) {
        Dialogs.AddFontDialog dialog = new Dialogs.AddFontDialog(this);
        dialog.setOnFontAddedListener(this);
        dialog.show();
    }

    public void restAll(View view) {

        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("Delete All Items");
        ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Relaunches this activity with its own intent, so the user gets an empty canvas
                // and onCreate opens the logo dialog again.
                Intent i = getIntent();
                finish();
                startActivity(i);
            }
        });
        ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        ab.show();
    }

    public void save_btn(View view) {
        StickerLayout frame = findViewById(R.id.drawing_space);
        // Locks the canvas before the snapshot; the save task's onPostExecute unlocks it.
        frame.setLocked(true);
        View rv = findViewById(R.id.drawing_space);
        rv.setDrawingCacheEnabled(true);
        rv.buildDrawingCache();
        // The drawing cache holds the canvas as drawn, with background and stickers. Caching is
        // switched off again in onPostExecute.
        Bitmap bitmap = Bitmap.createBitmap(rv.getDrawingCache());
        try {
            saveImageInSdCard(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The interstitial is shown only if it has already loaded; otherwise nothing happens.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    private void saveImageInSdCard(final Bitmap saveLogo) throws IOException {
        class Save extends AsyncTask<Void, Void, File> {
            ProgressDialog dialog;
            Bitmap newBitmap;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(Editor.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setMessage("Saving In Progress");
                // Runs on the UI thread before the background work. Every save comes out 1280x1280
                // whatever the canvas size, so a 660 px canvas is scaled up about 1.94 times. The
                // canvas is square, so the aspect ratio holds, and filter=false means no smoothing
                // is applied.
                newBitmap = Bitmap.createScaledBitmap(saveLogo, 1280, 1280, false);
                dialog.show();
            }

            @Override
            protected File doInBackground(Void... params) {
                // Files go to a folder at the external storage root, made on first save; Library
                // and MyPagerAdapter list this same folder.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "Siber Logos");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file is named by the current millisecond time, so separate saves get
                // separate names and do not replace each other.
                File imgFile = new File(file, System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream saving = new FileOutputStream(imgFile);
                    // PNG is lossless, and Bitmap.compress ignores the quality value for this
                    // format.
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, saving);
                    saving.flush();
                    saving.close();
                } catch (FileNotFoundException e) {
                    Log.e("ERROR: ", " FIle Not Found");
                    // A null return tells onPostExecute the save failed, so it shows the failure
                    // toast and skips the media scan.
                    return null;
                } catch (IOException e) {
                    Log.e("ERROR: ", "FIle UNKNOWN ERRROR");
                    e.printStackTrace();
                    return null;
                }
                return imgFile;
            }

            @Override
            protected void onPostExecute(File imgFile) {
                dialog.dismiss();
                Toast.makeText(Editor.this, imgFile == null ? "Picture Not Saved" :
                        "Picture Saved Successfully", Toast.LENGTH_SHORT).show();
                findViewById(R.id.drawing_space).setDrawingCacheEnabled(false);
                // Asks the media scanner to index the new file so it shows up in gallery apps;
                // this is sent only on success.
                if (imgFile != null) sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(imgFile)));
                StickerLayout frame = findViewById(R.id.drawing_space);
                frame.setLocked(false);
            }
        }
        new Save().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Handles only the two crop-library request codes. A successful pick starts the crop, a
        // cancelled pick is ignored, and every crop result goes to handleCrop.
        if (requestCode == Crop.REQUEST_PICK || requestCode == Crop.REQUEST_CROP) {
            if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
                beginCrop(result.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, result);
            }
        }
    }

    private void beginCrop(Uri source) {
        // Each crop writes to the same "cropped" file in the cache directory, replacing the
        // previous one; asSquare fixes the crop at 1:1.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri destination = Crop.getOutput(result);
            StickerLayout frame = findViewById(R.id.drawing_space);
            // Decodes the cropped file into a bitmap and adds it to the canvas as an image
            // sticker.
            frame.addImageSticker(BitmapFactory.decodeFile(destination.getPath()));
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A cancelled crop matches neither branch, so nothing is shown.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {
        // A newly added sticker becomes the target of later font and colour changes.
        selectedSticker = sticker;
    }

    @Override
    public void onBackgroundAdded(Integer resId) {

    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
        selectedSticker = sticker;
    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {

    }

    @Override
    public void onLogoAdded(int res) {
        StickerLayout frame = findViewById(R.id.drawing_space);
        // res is an index into Constants.LOGOCAT, passed in by the logo dialog.
        frame.addImageSticker(Constants.LOGOCAT[res]);
    }

    @Override
    public void onLogoSelected(int res) {

    }

    @Override
    public void onIconSelected(int res) {

    }

    @Override
    public void onTextSelected(String text) {
        StickerLayout frame = findViewById(R.id.drawing_space);
        frame.addTextSticker(text);
    }

    @Override
    public void onGradsAdded(int res) {
        // Gradients and the black-and-white choices both set a drawable resource as the canvas
        // background, replacing any colour set earlier.
        findViewById(R.id.drawing_space).setBackgroundResource(res);
    }

    @Override
    public void onFontSelected(Typeface font) {
        if (selectedSticker != null) {
            // Only text stickers take a typeface; replace redraws the sticker with its new font.
            if (selectedSticker instanceof TextSticker) {
                ((TextSticker) selectedSticker).setTypeface(font);
                StickerLayout frame = findViewById(R.id.drawing_space);
                frame.replace(selectedSticker);
            }
        }
    }

    @Override
    public void onBnwSelected(int res) {
        findViewById(R.id.drawing_space).setBackgroundResource(res);
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    private File getTempFile() {
        // Points at temp.jpeg in the external storage root. createNewFile leaves an existing file
        // untouched, and the File is returned either way.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.jpeg");
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        return file;
    }

    @Override
    public void onColorChanged(int colorCode) {
        // instanceof is false for null, so no sticker selected means no change.
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTextColor(colorCode);
            StickerLayout frame = findViewById(R.id.drawing_space);
            frame.replace(selectedSticker);
        }
    }

    @Override
    public void onBackColorChanged(int colorCode) {
        // A solid colour replaces any gradient or resource background, and trans_color clears it
        // to transparent.
        findViewById(R.id.drawing_space).setBackgroundColor(colorCode);
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving, because the canvas itself is not kept once the activity ends.
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("Exit");
        ab.setMessage("Unsaved Data Will Be Lost");
        ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        ab.show();
    }
}
