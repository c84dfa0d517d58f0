/*
 * Shows sticker images from a list of file paths in square cells that are a third of the screen
 * width. Each bind loads the file with Picasso, center-cropped. A click passes the cell's adapter
 * position to the listener given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.helpers.ScreenSize;
import app.ui.listener.StickerSelectionListener;

import java.io.File;
import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

public class StickerAdapter2 extends RecyclerView.Adapter {

	public Context context;
	public ArrayList<String> paths;
	/**
	 * Overwritten on every bind, so it holds the path of the item bound last, not the one clicked.
	 */
	public String currentPath;
	public StickerSelectionListener listener;
	/**
	 * A single params object shared by every inflated cell.
	 */
	public LinearLayout.LayoutParams layoutParams;

	public class StickerViewHolder extends RecyclerView.ViewHolder {

		public ImageView imageView;

		public StickerViewHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.img);
			view.setOnClickListener(v -> {
				listener.selectPage(getAdapterPosition());
			});
		}
	}

	public StickerAdapter2(ArrayList<String> paths, Context context,
			StickerSelectionListener listener) {
		this.paths = paths;
		this.context = context;
		this.listener = listener;
		// ScreenSize.screenWidth is read once here. For example, 1080 px gives 360x360 cells.
		int w = ScreenSize.screenWidth / 3;
		layoutParams = new LinearLayout.LayoutParams(w, w);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.item_sticker, viewGroup, false);
		// Replaces the layout's own params so every cell is w by w.
		v.setLayoutParams(layoutParams);
		return new StickerViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
		currentPath = this.paths.get(position);

		stickerViewHolder.imageView
				.setScaleType(ImageView.ScaleType.CENTER_CROP);

		File mainFile = new File(currentPath);

		// When the file is missing, no request is made and the image view keeps its previous
		// drawable.
		if (mainFile.exists()) {

			com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.get().load(Uri.fromFile(mainFile));
			creator.tag(context);
			creator.error(R.color.place_holder_even);
			// The image is decoded 100 px wide, with height by aspect ratio, then center-cropped
			// into the cell.
			creator.resize(100, 0);
			creator.into(stickerViewHolder.imageView, null);

		}

	}

	@Override
	public int getItemCount() {
		return paths.size();
	}
}
