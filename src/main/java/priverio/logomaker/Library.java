/*
 * Shows the logos saved in the "Siber Logos" folder as a four-column grid. Tapping a cell opens
 * ShareActivity with that cell's position and closes this screen; long presses do nothing.
 */
package priverio.logomaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import priverio.logomaker.Adapters.LibraryAdapter;
import priverio.logomaker.Adapters.RecyclerItemClickListener;

public class Library extends AppCompatActivity {

    File [] libraryFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        // listFiles returns null when the folder does not exist or cannot be read, and that value
        // goes to the adapter as it is.
        libraryFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Siber Logos").listFiles();
        RecyclerView mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(new LibraryAdapter(libraryFiles));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        openShareActivity(position);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                }
        ));

    }

    public void openShareActivity(int position){
        Intent openShareIntent = new Intent(Library.this, ShareActivity.class);
        // Only the grid position is passed, under "IMG_ID", not the file or its path.
        openShareIntent.putExtra("IMG_ID", position);
        startActivity(openShareIntent);
        // Finishing here takes the grid off the back stack, so leaving ShareActivity does not come
        // back to it.
        finish();
    }
}
