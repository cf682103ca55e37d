/*
 * Backs a ViewPager with one ImageView per file in the "Siber Logos" folder. The folder is listed
 * once, when the adapter is built, and each page decodes its image at full size.
 */
package priverio.logomaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class MyPagerAdapter extends PagerAdapter {
    /**
     * This runs at construction, so logos saved afterwards do not appear until a new adapter is
     * made.
     */
    File[] logoFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "Siber Logos").listFiles();
    Context mContext;
    public MyPagerAdapter(Context context)
    {
        mContext = context;
    }

    @Override
    public int getCount() {
        int number = 0;
        // When logoFiles is null, the catch turns the failure into zero pages.
        try{
            number = logoFiles.length;
            return number;
        }catch (Exception e){
            return number;

        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so key and view are
        // compared by identity.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(BitmapFactory.decodeFile(logoFiles[position].getAbsolutePath()));
        // Index 0 is fine here because the pager finds pages through the returned object, not by
        // child order.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    public File getImage(int position){
        // Reads the same array the pages were built from, so a position maps to the image shown
        // there.
        return logoFiles[position];
    }
}
