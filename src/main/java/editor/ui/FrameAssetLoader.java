/*
 * Handles a frame tap in FrameFragment's picker. The item's label is opened as an asset path and
 * decoded, and the result goes to applyFrame together with the tap position. Afterwards the picker
 * is hidden and the editing view is shown.
 */
package editor.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drarerix.candy.selfie.fragment.FrameFragment;

import app.overlay.model.SortableItem;
import app.sticker.picker.OnStickerClickListener;

import java.io.IOException;
import java.io.InputStream;

import sweet.candy.emoji.background.photo.editor.R;

public class FrameAssetLoader implements OnStickerClickListener {
    public final FrameFragment frameFragment;

    public FrameAssetLoader(FrameFragment frameFragment) {
        this.frameFragment = frameFragment;
    }

    @Override
    public void onStickerClick(SortableItem sticker, int position) {
        Context appContext = this.frameFragment.context;
        // The label must be a path relative to the assets folder.
        String imageAsset = sticker.label;
        Bitmap decodedBitmap = null;
        AssetManager assetManager = appContext.getAssets();
        // A missing asset ends in the catch block, and an undecodable image makes decodeStream
        // return null. In both cases decodedBitmap stays null.
        try {
            InputStream inputStream = assetManager.open(imageAsset);
            decodedBitmap = BitmapFactory.decodeStream(inputStream);

        } catch (IOException ignored) {
        }
        if (decodedBitmap == null) {
            // applyFrame still receives the position, but with null frame and mask bitmaps.
            this.frameFragment.applyFrame(position, null, null);
        } else {
            // The mask is a new ARGB_8888 bitmap of the frame's size, filled with opaque black.
            Bitmap emptyMaskBitmap = Bitmap.createBitmap(decodedBitmap.getWidth(), decodedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(emptyMaskBitmap);
            canvas.drawColor(Color.BLACK);
            this.frameFragment.applyFrame(position, decodedBitmap, emptyMaskBitmap);
        }
        // This UI switch runs whether or not decoding worked. It shows the chooser button and
        // transparent frame, hides the category strip and pager, recolors the header and
        // background, turns the title and cancel icon white, and shows the image view and OK
        // button.
        this.frameFragment.imbChooseFrame.setVisibility(View.VISIBLE);
        this.frameFragment.transparentFrame.setVisibility(View.VISIBLE);
        this.frameFragment.frameCategory.setVisibility(View.GONE);
        this.frameFragment.mViewPager.setVisibility(View.GONE);
        this.frameFragment.contentView.setBackgroundColor(ContextCompat.getColor(this.frameFragment.context, R.color.background_content));
        this.frameFragment.mHeader.setBackgroundColor(ContextCompat.getColor(this.frameFragment.context, R.color.black));
        this.frameFragment.mDivider.setVisibility(View.INVISIBLE);
        this.frameFragment.mTitle.setTextColor(ContextCompat.getColor(this.frameFragment.context, R.color.white));
        this.frameFragment.btnCancel.setColorFilter(ContextCompat.getColor(this.frameFragment.context, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.frameFragment.mViewImage.setVisibility(View.VISIBLE);
        this.frameFragment.mBtnOk.setVisibility(View.VISIBLE);
    }
}
