/*
 * Turns an array of image files into square thumbnails for a RecyclerView. Each holder wraps a
 * bare ImageView sized from the parent's width when it is created, and each bind decodes the file
 * at that position into it.
 */
package priverio.logomaker.Adapters;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

/**
 * Shows each saved logo as a square image. A null file list has no items.
 */
public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.Holder> {

    private final File[] files;

    public LibraryAdapter(File[] files) {
        this.files = files;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Four a row: each item is a quarter of the grid's width, and as high.
        int side = parent.getWidth() / 4;
        // With a parent 1080 pixels wide, each item is 270 by 270, and any remainder of the
        // division goes unused. Before the parent is laid out its width is 0, so side would be 0.
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(
                BitmapFactory.decodeFile(files[position].getAbsolutePath()));
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.length;
    }
}
