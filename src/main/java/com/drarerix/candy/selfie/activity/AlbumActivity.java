/*
 * Lists saved photos in a three-column grid. onCreate reads the save folder once, sorts the files
 * by modification time and toggles the empty-state text. It then binds the list to an ArrayAdapter
 * whose views are square ImageViews filled by Glide. Nothing reloads the list while the screen
 * stays open.
 */
package com.drarerix.candy.selfie.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * The album: the photos saved by the editor, newest first.
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * Filled only in onCreate; the adapter shares this same list, so this list is the grid's data.
     */
    public List<File> photos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // The folder that the editor's SaveImageTask writes to.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.save_folder));
        // endsWith is case-sensitive, so names ending in .PNG or .jpeg are left out, and
        // subfolders are not searched.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the empty text shows.
        if (files != null) {
            photos.addAll(Arrays.asList(files));
            // Newest first, because comparing b with a reverses the order: times 200 and 100 put
            // the 200 file first.
            photos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        findViewById(R.id.tvAlbumEmpty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnAlbumBack).setOnClickListener(v -> finish());
        GridView grid = findViewById(R.id.gridAlbum);
        // The grid has no column count before its layout: activity_album.xml gives it 3.
        int side = getResources().getDisplayMetrics().widthPixels / 3;
        // Resource id 0 is passed because getView builds its own views and never inflates one.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused as it is, but its layout params and scale type are set
                // again below.
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                image.setLayoutParams(new AbsListView.LayoutParams(side, side));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide loads off the main thread, and loading into a recycled view replaces that
                // view's earlier request, so a scrolled cell does not end up showing the old
                // photo.
                Glide.with(AlbumActivity.this).load(getItem(position)).into(image);
                return image;
            }
        });
    }
}
