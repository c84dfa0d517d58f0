/*
 * Shows a horizontal menu of six drawing tools: draw, eraser, text, size, hardness and opacity.
 * Each entry has an idle icon, an active icon and a label, and is fed to a ColorPickerPanel.
 * Selections reach MenuItemListener, which currently ignores them.
 */
package com.drarerix.candy.selfie.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ColorPickerPanel;
import app.overlay.model.RangedText;
import app.ui.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DrawImageActivity extends AppCompatActivity  {
    public RecyclerView recyclerView;
    public ColorPickerPanel adapter;
    /**
     * Receives the position of the tapped entry, in the order the items are added below.
     */
    public ColorPickerPanel.MenuSelectionListener itemListener = new MenuItemListener();

    public List<RangedText> items;

    public class MenuItemListener implements ColorPickerPanel.MenuSelectionListener {
        @Override
        public void onItemSelected(int i) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(sweet.candy.emoji.background.photo.editor.R.layout.activity_draw_image);

        recyclerView = (RecyclerView) findViewById(sweet.candy.emoji.background.photo.editor.R.id.rcvMenu);
        // Orientation 0 is horizontal and the list is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DrawImageActivity.this, 0, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Declares that item changes never resize the list itself, so the RecyclerView can skip
        // measuring it again.
        recyclerView.setHasFixedSize(true);
        // Adds a gap of 20 between entries.
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));

        // Positions 0 to 5 follow the order of these additions, and that position is what
        // onItemSelected receives.
        items = new ArrayList<>();
        items.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.ic_draw, sweet.candy.emoji.background.photo.editor.R.drawable.ic_draw_active, getString(sweet.candy.emoji.background.photo.editor.R.string.draw)));
        items.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.ic_eraser, sweet.candy.emoji.background.photo.editor.R.drawable.ic_eraser_active, getString(sweet.candy.emoji.background.photo.editor.R.string.eraser)));
        items.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.ic_text, sweet.candy.emoji.background.photo.editor.R.drawable.ic_text_active, getString(sweet.candy.emoji.background.photo.editor.R.string.text)));
        items.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.ic_size, sweet.candy.emoji.background.photo.editor.R.drawable.ic_size_active, getString(sweet.candy.emoji.background.photo.editor.R.string.size)));
        items.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.ic_hardness, sweet.candy.emoji.background.photo.editor.R.drawable.ic_hardness_active, getString(sweet.candy.emoji.background.photo.editor.R.string.hardness)));
        items.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.ic_opacity, sweet.candy.emoji.background.photo.editor.R.drawable.ic_opacity_active, getString(sweet.candy.emoji.background.photo.editor.R.string.opacity)));

        // The panel receives this activity as its context; the listener is set before the adapter
        // is attached.
        adapter = new ColorPickerPanel(items, this);
        adapter.listener = itemListener;
        recyclerView.setAdapter(adapter);
    }
}
