/*
 * Shows the saved logos in a ViewPager that opens at the page named by the IMG_ID extra. The share
 * button sends the file of the page currently shown through a system chooser.
 */
package priverio.logomaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages through the saved logos from the one tapped in the library, and shares the shown one.
 */
public class ShareActivity extends AppCompatActivity {

    ViewPager viewPager;
    MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        adapter = new MyPagerAdapter(this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // A missing extra gives page 0. ViewPager clamps a value past the last page to the last
        // page.
        viewPager.setCurrentItem(getIntent().getIntExtra("IMG_ID", 0));
    }

    /**
     * Public, with a single View parameter, which is the form a layout's android:onClick handler
     * needs.
     */
    public void share(View view) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(adapter.getImage(viewPager.getCurrentItem())));
        startActivity(Intent.createChooser(send, "Share Logo"));
    }
}
