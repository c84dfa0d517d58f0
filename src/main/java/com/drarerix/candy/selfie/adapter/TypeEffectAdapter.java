/*
 * Supplies the rows of an effect menu shown in a RecyclerView; each row has a capitalised effect
 * name, a thumbnail, a loading indicator and a selection highlight with a setting icon.
 * onBindViewHolder reaches the EffectFragment through the listener and, by its menuMode, renders
 * the thumbnail on a new thread, synchronously with a GPUImage filter, or through a GL surface
 * callback. selectedPosition and hideSetting decide the highlight; updateSelection changes them
 * and patches rows already on screen. Taps on a row are forwarded as its bound position to
 * itemClickListener.
 */
package com.drarerix.candy.selfie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.listener.ItemClickListener;
import app.overlay.model.StringHolder;
import editor.ui.EffectAdapterListener;
import editor.ui.EffectArrayLoadListener;
import editor.ui.EffectLoadListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;

import java.util.LinkedList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Extends the raw Adapter type, so the create and bind methods deal in the base ViewHolder type
 * and cast to the inner ViewHolder.
 */
public class TypeEffectAdapter
extends RecyclerView.Adapter
{

	/**
	 * Effects
	 */
	public List<StringHolder> effects;

	/**
	 * On item click listener
	 */
	public ItemClickListener itemClickListener;

	/**
	 * Current selected position
	 */
	public int selectedPosition = -1;

	/**
	 * Previous selected position
	 */
	public int previousPosition = -1;

	/**
	 * Hides the setting icon on the selected item.
	 */
	public boolean hideSetting = false;

	/**
	 * When non-null it is cast to EffectAdapterListener in both onBindViewHolder and
	 * updateSelection, which use it to reach the fragment and its preview code.
	 */
	public EffectListener effectListener;

	/*** Constructor ***/
	public TypeEffectAdapter(Context context, List<StringHolder>effects, Bitmap bitmap, EffectListener effectListener) {
		// The caller's list is kept by reference, so later changes to it are seen by getItemCount
		// and binding, but nothing here notifies the adapter of them.
		this.effects = effects;
		this.effectListener = effectListener;
	}

	/*** Return size of the effects list ***/
	@Override
	public int getItemCount() {
		return effects.size();
	}

	/*** FUNCTIONS ***/
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Get view
		View view = View.inflate(viewGroup.getContext(), R.layout.item_effect_menu, null);
		// Every row is an inner ViewHolder, which makes the cast in onBindViewHolder hold.
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final ViewHolder holder = (ViewHolder) viewHolder;

		// Get effect
		final StringHolder item = effects.get(position);

		// Set title
		String name = item.value.substring(0, 1).toUpperCase() + item.value.substring(1);
		// The first character of value is upper-cased and the rest kept, e.g. "toon" becomes
		// "Toon"; an empty value makes substring(0, 1) throw StringIndexOutOfBoundsException.
		holder.tvEffectTitle.setText(name);

		// Create thumbnail image
		if(effectListener != null) {
			// The cast assumes every EffectListener passed in is an EffectAdapterListener, else
			// binding throws ClassCastException.
			final EffectAdapterListener loadListener = (EffectAdapterListener) effectListener;
			// Used only by the GL-surface modes 0 and 2.
			ImageGLSurfaceView.DisplayMode displayMode = ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL;
			// Only mode 4 hides the indicator again here, 100 ms after setting the image; a
			// menuMode outside 0, 1, 2, 4 and 5 leaves it showing and the thumbnail untouched.
			holder.imvLoading.setVisibility(View.VISIBLE);
			EffectFragment fragment = loadListener.fragment;
			int effectType = fragment.menuMode;

			if (effectType == 1) {
				// Each bind in modes 1 and 5 starts its own thread, capturing the position and
				// holder as they are at this bind.
				new Thread(() -> loadListener.applyEffectPreview(position, holder)).start();
			} else if (effectType == 5) {
				new Thread(() -> loadListener.loadEffectPreview(position, holder)).start();
			} else if (effectType == 4) {
				// Render the thumbnail with a GPU filter picked by the effect name
				String effectName = fragment.gpuEffectItems.get(position).value;
				// The name comes from fragment.gpuEffectItems, not from effects, so in this mode
				// both lists must match index by index; the shared previewProcessor is reset to
				// the scaled bitmap before each filter.
				fragment.previewProcessor.setImage(fragment.scaledBitmap);

				// Names are matched exactly and case-sensitively; a name with no branch leaves
				// filter null, so setFilter is skipped and the processor renders with whatever
				// filter it was last given.
				GPUImageFilter filter = null;
				if (effectName.equals("convolution")) {
					GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
					// Row-major 3x3 kernel whose nine entries sum to 0, so an area of uniform
					// colour comes out as 0.
					convolution.setConvolutionKernel(new float[]{-1.0F, 0.0F, 1.0F, -2.0F, 0.0F, 2.0F, -1.0F, 0.0F, 1.0F});
					filter = convolution;
				} else if (effectName.equals("Sketch")) {
					filter = new GPUImageSketchFilter();
				} else if (effectName.equals("Grouped")) {
					// The group runs its filters in list order: contrast, then directional edge
					// detection, then grayscale.
					LinkedList<GPUImageFilter> filters = new LinkedList<>();
					filters.add(new GPUImageContrastFilter());
					filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
					filters.add(new GPUImageGrayscaleFilter());
					filter = new GPUImageFilterGroup(filters);
				} else if (effectName.equals("Lookup")) {
					GPUImageTwoInputFilter lookup = new GPUImageLookupFilter();
					// The lookup image is decoded from resources again on every bind of this row.
					lookup.setBitmap(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.lookup_amatorka));
					filter = lookup;
				} else if (effectName.equals("CGA")) {
					filter = new GPUImageCGAColorspaceFilter();
				} else if (effectName.equals("Kuwahara")) {
					filter = new GPUImageKuwaharaFilter();
				} else if (effectName.equals("Toon")) {
					filter = new GPUImageToonFilter();
				} else if (effectName.equals("Smooth Toon")) {
					filter = new GPUImageSmoothToonFilter();
				} else if (effectName.equals("Laplacian")) {
					filter = new GPUImageLaplacianFilter();
				} else if (effectName.equals("NMS")) {
					filter = new GPUImageNonMaximumSuppressionFilter();
				} else if (effectName.equals("WPI")) {
					filter = new GPUImageWeakPixelInclusionFilter();
				} else if (effectName.equals("sharpness")) {
					GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
					// mapProgress(50, min, max) is given the midpoint of the slider, so each thumbnail
					// shows the effect at its middle strength.
					sharpen.setSharpness(fragment.mapProgress(50, -4.0F, 4.0F));
					filter = sharpen;
				} else if (effectName.equals("SED")) {
					GPUImageSobelEdgeDetectionFilter edge = new GPUImageSobelEdgeDetectionFilter();
					edge.setLineSize(fragment.mapProgress(50, 0.0F, 5.0F));
					filter = edge;
				} else if (effectName.equals("Emboss")) {
					GPUImageEmbossFilter emboss = new GPUImageEmbossFilter();
					emboss.setIntensity(fragment.mapProgress(50, 0.0F, 4.0F));
					filter = emboss;
				} else if (effectName.equals("Posterize")) {
					GPUImagePosterizeFilter posterize = new GPUImagePosterizeFilter();
					// The cast drops the fraction of the mapped value, so the level count is
					// always a whole number.
					posterize.setColorLevels((int) fragment.mapProgress(50, 1.0F, 50.0F));
					filter = posterize;
				} else if (effectName.equals("HS")) {
					GPUImageHighlightShadowFilter highlightShadow = new GPUImageHighlightShadowFilter();
					highlightShadow.setShadows(fragment.mapProgress(50, 0.0F, 1.0F));
					// Shadows and highlights get the same midpoint value.
					highlightShadow.setHighlights(fragment.mapProgress(50, 0.0F, 1.0F));
					filter = highlightShadow;
				}

				if (filter != null) {
					fragment.previewProcessor.setFilter(filter);
				}

				Bitmap thumbnail;
				// Any exception from rendering falls back to the unfiltered scaled bitmap, so the
				// row still gets an image.
				try {
					thumbnail = fragment.previewProcessor.getBitmapWithFilterApplied();
				} catch (Exception e) {
					thumbnail = fragment.scaledBitmap;
				}
				holder.imvEffect.setImageBitmap(thumbnail);
				// postDelayed runs the hide on the view's UI thread after 100 ms.
				holder.imvLoading.postDelayed(() -> EffectAdapterListener.hideLoading(holder), 100L);
			} else if (effectType == 0) {
				holder.imageGL.setDisplayMode(displayMode);
				holder.imageGL.setSurfaceCreatedCallback(new EffectLoadListener(loadListener, holder, position));
				// INVISIBLE keeps the image's layout space while the GL surface draws the preview,
				// and an invisible view gets no touches, so taps reach the listener on imageGL.
				holder.imvEffect.setVisibility(View.INVISIBLE);
			} else if (effectType == 2) {
				holder.imageGL.setDisplayMode(displayMode);
				holder.imageGL.setSurfaceCreatedCallback(new EffectArrayLoadListener(loadListener, holder, position));
				holder.imvEffect.setVisibility(View.INVISIBLE);
			}
		}

		// Set selected item
		if(selectedPosition == position) {
			// imvSeting visibility is set only in this branch; for an unselected row only the
			// background is hidden.
			holder.backgroundSelected.setVisibility(View.VISIBLE);

			if(!hideSetting)
				holder.imvSeting.setVisibility(View.VISIBLE);
			else
				holder.imvSeting.setVisibility(View.INVISIBLE);

		} else {
			holder.backgroundSelected.setVisibility(View.GONE);
		}

		// On item click listener
		holder.imvEffect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});

		holder.backgroundSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});

		holder.imageGL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});
	}

	/**
	 * Updates the selection fields first, then the on-screen rows through the fragment's rcvFilter
	 * and typeAdapter, so it assumes this adapter is that typeAdapter.
	 */
	public void updateSelection(int position) {
		int oldPosition = selectedPosition;
		// Before the first selection this is -1, so the lookup below finds no holder and
		// notifyItemChanged is called with -1.
		previousPosition = oldPosition;
		selectedPosition = position;

		// Without a listener only the fields change and no row is redrawn until it is bound again.
		if(effectListener != null) {
			EffectAdapterListener loadListener = (EffectAdapterListener) effectListener;

			// Clear the old selection, or rebind it when its row is not on screen
			ViewHolder oldHolder = (ViewHolder) loadListener.fragment.rcvFilter.findViewHolderForAdapterPosition(oldPosition);
			// A null holder means the old row is not laid out, so it is rebound and picks up the
			// cleared highlight from selectedPosition.
			if (oldHolder != null) {
				oldHolder.backgroundSelected.setVisibility(View.GONE);
			} else {
				loadListener.fragment.typeAdapter.notifyItemChanged(oldPosition);
			}

			ViewHolder newHolder = (ViewHolder) loadListener.fragment.rcvFilter.findViewHolderForAdapterPosition(position);
			// No rebind is requested for an off-screen new row; it shows the highlight when next
			// bound because selectedPosition was already updated above.
			if (newHolder != null) {
				newHolder.backgroundSelected.setVisibility(View.VISIBLE);
				// Uses the same hideSetting rule as onBindViewHolder, so patched and rebound rows
				// look alike.
				boolean hide = loadListener.fragment.typeAdapter.hideSetting;
				ImageView imvSeting = newHolder.imvSeting;
				if (hide) {
					imvSeting.setVisibility(View.INVISIBLE);
				} else {
					imvSeting.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/*** View holder ***/
	public class ViewHolder extends RecyclerView.ViewHolder
	{

		@BindView(R.id.imvEffect)
		public RoundedImageView imvEffect;

		@BindView(R.id.tvEffectTitle)
		public TextView tvEffectTitle;

		@BindView(R.id.backgroundSelected)
		public RelativeLayout backgroundSelected;

		@BindView(R.id.imvSetting)
		public ImageView imvSeting;

		@BindView(R.id.imageGL)
		public ImageGLSurfaceView imageGL;

		@BindView(R.id.imvLoading)
		public View imvLoading;

		public ViewHolder(View itemView) {
			super(itemView);
			// Builds the generated binding for this holder; its Unbinder is not kept, so its
			// unbind is never called from here.
			ButterKnife.bind(this, itemView);
		}

	}

	/*** LISTENERS ***/

	public interface EffectListener
	{
	}

}
