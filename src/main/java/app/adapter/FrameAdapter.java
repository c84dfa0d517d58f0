/*
 * Shows a list of frame thumbnails in a RecyclerView and highlights one selected row. Each bind
 * loads the item's image with Picasso, either from the app assets (by label) or from a file on
 * disk (by path). It also sets the optional name and paints the row background to show selection.
 * The context field is captured in onCreateViewHolder and reused while binding for Picasso tags
 * and color lookups. Image clicks pass the holder's adapter position to the public listener field.
 * setSelectedPosition redraws the old row and the new row.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.overlay.model.SortableItem;
import app.ui.listener.StickerSelectionListener;

import java.io.File;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Adapter for displaying frame items.
 */
public class FrameAdapter extends RecyclerView.Adapter {

	/**
	 * Backing list, indexed directly by getItemCount and onBindViewHolder; changes to it need a
	 * matching notify call.
	 */
	public List<SortableItem> items;
	/**
	 * Overwritten from the parent on every onCreateViewHolder, then read by binding for the
	 * Picasso tag and the background colors.
	 */
	public Context context;
	public StickerSelectionListener listener;

	public class FrameViewHolder extends RecyclerView.ViewHolder {

		public ImageView imageView;
		public TextView nameView;
		public LinearLayout root;

		public FrameViewHolder(View view) {
			super(view);
			root = view.findViewById(R.id.root);
			nameView = view.findViewById(R.id.name);

			imageView = view.findViewById(R.id.imv_item_frame);
			// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
			// detached, and that value is passed on to selectPage unchanged.
			imageView.setOnClickListener(v -> listener.selectPage(getAdapterPosition()));

		}
	}

	/**
	 * @param items indexed elements
	 */
	public FrameAdapter(List<SortableItem> items) {
		this.items = items;
	}

	/**
	 * -1 means nothing is selected, so every row gets the gray background until
	 * setSelectedPosition is called.
	 */
	public int selectedPosition = -1;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
		SortableItem item = items.get(position);

		// Kind 2 loads the user file at item.path; kind 0 and every other kind load the asset
		// named by item.label in the same way.
		switch (item.kind) {
		case 0: {
			com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.get().load("file:///android_asset/" + item.label);
			// A target height of 0 keeps the aspect ratio, so a 400x600 asset is decoded at
			// 100x150.
			creator.resize(100, 0);
			creator.tag(context);
			creator.error(R.color.place_holder_even);
			creator.into(frameViewHolder.imageView, null);
			break;
		}
		case 2: {
			File userImage = new File(item.path);
			// When the file is missing, no request is made and the image view is left as it was.
			if (userImage.exists()) {
				com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.get().load(Uri.fromFile(userImage));
				creator.tag(context);
				creator.error(R.color.place_holder_even);
				creator.into(frameViewHolder.imageView, null);
			}
			break;
		}
		default: {
			com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.get().load("file:///android_asset/" + item.label);
			creator.resize(100, 0);
			creator.tag(context);
			creator.error(R.color.place_holder_even);
			creator.into(frameViewHolder.imageView, null);
			break;
		}
		}
		if (item.name != null) {
			frameViewHolder.nameView.setText(item.name);
		}

		// Every bind sets one of the two colors, so a recycled row never carries over the
		// highlight.
		if (position == this.selectedPosition) {
			frameViewHolder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,
					R.color.lightColorPrimary));
		} else {
			frameViewHolder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,
					R.color.gray));
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		context = viewGroup.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_frame,
				viewGroup, false);
		return new FrameViewHolder(view);

	}

	/**
	 * The size of the data set.
	 * 
	 * @return The size of this dataset
	 */
	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * The old row is notified before selectedPosition changes, but rebinding happens later, so it
	 * redraws gray. For example, with 6 items and row 2 selected, calling with 5 redraws rows 2
	 * and 5 and highlights 5. Calling with -1 or 6 only redraws row 2, and the selection stays 2.
	 */
	public void setSelectedPosition(int position) {

		// redraw the previously selected item
		if (this.selectedPosition >= 0 && this.selectedPosition < items.size()) {
			notifyItemChanged(this.selectedPosition);
		}

		if (position >= 0 && position < items.size()) {
			this.selectedPosition = position;
			notifyItemChanged(position);
		}

	}
}
