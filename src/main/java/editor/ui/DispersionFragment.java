/*
 * Builds a dispersion editor for part of an image. onCreateView keeps the pixels of sourceBitmap
 * inside clipPath, crops them to the path's bounds, cuts that crop into a grid of tiles and hands
 * the tiles, offsets and bitmap copies to a DispersionEffectView placed in the container. Five
 * mode buttons share one seek bar: onClick moves the highlight, sets the bar's range and loads
 * that mode's stored value. Apply renders the view into a bitmap the size of the source and passes
 * it to onApply. Cancel shows the crop fragment's next button again and calls onCancel.
 * sourceBitmap, clipPath and transformMatrix must be assigned before the view is created.
 */
package editor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarerix.candy.selfie.fragment.FreeCropFragment;

import app.util.helpers.DrawableIds;
import app.eraser.DispersionEffectView;

import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

public class DispersionFragment extends Fragment implements View.OnClickListener {
    /**
     * Tiles in row order, each row left to right; the effect view gets this same list object.
     */
    public ArrayList<Bitmap> pieces;
    public DispersionEffectView effectView;
    /**
     * Outline of the chosen area in source-bitmap coordinates; it decides which pixels survive and
     * where the crop starts.
     */
    public Path clipPath;
    public Matrix transformMatrix;
    public View rootView;
    public TextView functionLabel;
    public TextView countLabel;
    public LinearLayout container;
    public LinearLayout.LayoutParams containerParams;
    public Button stretchButton;
    public Button sizeButton;
    public Button directionButton;
    public Button fadeButton;
    public Button blurButton;
    public Button selectedButton;
    public SeekBar seekBar;
    public ImageButton applyButton;
    public LinearLayout supportFooter;
    public LinearLayout footer;
    public Activity activity;
    public DispersionCallback callback;
    public Bitmap sourceBitmap;
    public Bitmap croppedBitmap;
    /**
     * Active mode from 1 to 5, in button order: stretch, size, direction, fade, blur. It is also
     * the 1-based icon index of the highlighted button.
     */
    public int currentMode = 1;
    /**
     * Stored per-mode values that are loaded into the seek bar when a mode is picked; sizeValue
     * also sets the tile size before the grid is cut.
     */
    public int stretchDefault = 10;
    public int directionValue = 0;
    public int sizeValue = 10;
    public int fadeValue = 100;
    public int blurValue = 100;
    public long lastTapTime = 0;
    /**
     * Filled in onCreateView in buttonIds order, which must match the order of both icon arrays.
     */
    public Button[] modeButtons = new Button[5];
    public int[] buttonIds = new int[]{
            R.id.btnStretch,
            R.id.btnSize,
            R.id.btnDirection,
            R.id.btnFade,
            R.id.btnBlur};
    /**
     * Icons for buttons that are not highlighted, indexed from zero; selectedIcons holds the
     * highlighted ones.
     */
    public int[] unselectedIcons = DrawableIds.primaryIcons;

    public int[] selectedIcons = DrawableIds.secondaryIcons;

    /**
     * Nothing happens when the mode is already active or the value is negative, so tapping the
     * active button again leaves the bar and labels as they are.
     */
    public final void selectModeWithProgress(int mode, int progress, int labelRes) {
        if (this.currentMode != mode && progress >= 0) {
            this.currentMode = mode;
            this.seekBar.setProgress(progress);
            this.updateCountLabel(progress, false);
            this.functionLabel.setText(this.getResources().getText(labelRes));
        }
    }

    /**
     * Differs from selectModeWithProgress only in the label: a value of 0 or less shows as 1. For
     * example, direction 0 shows "1" while the bar sits at 0.
     */
    public final void selectModeWithClampedProgress(int mode, int progress, int labelRes) {
        if (this.currentMode != mode && progress >= 0) {
            this.currentMode = mode;
            this.seekBar.setProgress(progress);
            this.updateCountLabel(progress, true);
            this.functionLabel.setText(this.getResources().getText(labelRes));
        }
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        // onCreateView reads the window manager through this cached activity and builds the effect
        // view with it.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setHasOptionsMenu(true);
        this.rootView = inflater.inflate(R.layout.fragment_dispersion, container, false);
        this.activity.getWindowManager().getDefaultDisplay().getWidth();
        this.activity.getWindowManager().getDefaultDisplay().getHeight();
        this.getResources().getDimension(R.dimen.height_toolbar);
        // onDetach sets the list to null, so a view built after reattaching needs a new list.
        if (this.pieces == null) this.pieces = new ArrayList<>();
        View currentRootView = this.rootView;
        this.functionLabel = currentRootView.findViewById(R.id.tvFunction);
        this.countLabel = currentRootView.findViewById(R.id.tvCount);
        this.stretchButton = currentRootView.findViewById(R.id.btnStretch);
        this.sizeButton = currentRootView.findViewById(R.id.btnSize);
        this.directionButton = currentRootView.findViewById(R.id.btnDirection);
        this.fadeButton = currentRootView.findViewById(R.id.btnFade);
        this.blurButton = currentRootView.findViewById(R.id.btnBlur);

        // Each button starts with the plain background and its unselected icon, and every button
        // sends its clicks to onClick.
        for (int i = 0; i < this.modeButtons.length; i++) {
            this.modeButtons[i] = currentRootView.findViewById(this.buttonIds[i]);
            this.modeButtons[i].setBackgroundColor(this.getResources().getColor(R.color.background_content));
            this.modeButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, this.unselectedIcons[i], 0, 0);
            this.modeButtons[i].setOnClickListener(this);
        }

        this.selectedButton = this.modeButtons[0];
        this.supportFooter = currentRootView.findViewById(R.id.supportFooter);
        this.supportFooter.setVisibility(View.GONE);
        this.footer = currentRootView.findViewById(R.id.footer);
        this.seekBar = currentRootView.findViewById(R.id.seekBar);
        int textColor = this.getResources().getColor(R.color.text_color);
        this.seekBar.getProgressDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        // SeekBar.getThumb exists only from API 16, so older devices keep the default thumb color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Drawable thumb = this.seekBar.getThumb();
            thumb.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }

        this.applyButton = currentRootView.findViewById(R.id.button_apply_action);
        // The bar, apply button and footer stay hidden until the effect view is added further
        // down.
        this.applyButton.setVisibility(View.GONE);
        this.seekBar.setVisibility(View.GONE);
        this.footer.setVisibility(View.INVISIBLE);
        this.container = currentRootView.findViewById(R.id.linear);
        this.containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity.getWindowManager().getDefaultDisplay().getWidth();
        this.activity.getWindowManager().getDefaultDisplay().getHeight();
        int toolbarHeight = (int) this.getResources().getDimension(R.dimen.height_toolbar);
        int footerHeight = (int) this.getResources().getDimension(R.dimen.dp64);
        // Insets the effect view by the toolbar height at the top and by the toolbar plus footer
        // height at the bottom.
        this.containerParams.setMargins(0, toolbarHeight, 0, toolbarHeight + footerHeight);
        currentRootView.findViewById(R.id.button_apply_action).setOnClickListener(this);
        currentRootView.findViewById(R.id.button_cancel_action).setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(new EditorSeekListener(this));
        // currentMode is already 1, so this call only restyles the stretch button and sets the
        // range to 100. The mode selection inside it is skipped, which is why the next line sets
        // the label.
        this.onClick(this.stretchButton);
        this.functionLabel.setText(this.getText(R.string.button_text_stretch));
        // Keep only the part of the source image inside the clip path
        Bitmap fullBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(fullBitmap);
        Paint paint = new Paint();
        // A default paint fills the path opaquely. SRC_IN then keeps source pixels only where that
        // fill exists, so everything outside the path becomes transparent.
        canvas.drawPath(this.clipPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.sourceBitmap, 0, 0, paint);
        fullBitmap.getHeight();
        // setPath rasterizes the path, clipped to the bitmap's rectangle, and the bounds box its
        // visible part. The path must cover at least one pixel, because a zero-size box makes
        // createBitmap throw.
        Region region = new Region();
        Region clipRegion = new Region(0, 0, fullBitmap.getWidth(), fullBitmap.getHeight());
        region.setPath(this.clipPath, clipRegion);
        Rect bounds = region.getBounds();
        this.croppedBitmap = Bitmap.createBitmap(fullBitmap, bounds.left, bounds.top, bounds.width(), bounds.height());
        // Edge length of one tile for the current sizeValue; the grid below divides the crop by
        // it.
        float sizeFactor = DispersionEffectView.computeScale(this.activity, this.sizeValue);
        Bitmap croppedScaled = this.croppedBitmap;
        Bitmap smoothedBitmap = Bitmap.createScaledBitmap(croppedScaled, croppedScaled.getWidth(), this.croppedBitmap.getHeight(), true);
        // Tile counts come from the size factor. For example, 300 px wide divided by 20 gives 15
        // columns. A factor larger than the crop still gives a count of 1.
        int pieceCountX = Math.max(1, (int) (this.croppedBitmap.getWidth() / sizeFactor));
        int pieceCountY = Math.max(1, (int) (this.croppedBitmap.getHeight() / sizeFactor));
        // Integer division drops leftover pixels at the right and bottom. For example, a 310 px
        // crop with a factor of 20 gives 15 columns of 20 px, which cover 300 px.
        int pieceHeight = this.croppedBitmap.getHeight() / pieceCountY;
        int pieceWidth = this.croppedBitmap.getWidth() / pieceCountX;
        ArrayList<Bitmap> pieces;
        // The existing list is cleared, so old tiles are not mixed into the new grid.
        if (this.pieces != null) {
            pieces = this.pieces;
            pieces.clear();
        } else {
            pieces = this.pieces = new ArrayList<>();
        }

        PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        Paint paint2 = new Paint();
        paint2.setColor(Color.RED);
        paint2.setXfermode(clearMode);
        int currentY = 0;

        // Cut the cropped image into a grid of equally sized tiles
        for (int i = 0; i < pieceCountY; i++) {
            // Because the counts times the tile sizes never exceed the bitmap's size, every tile
            // lies inside it.
            int currentX = 0;

            for (int j = 0; j < pieceCountX; j++) {
                Bitmap tile = Bitmap.createBitmap(smoothedBitmap, currentX, currentY, pieceWidth, pieceHeight);
                this.pieces.add(tile);
                currentX += pieceWidth;
            }

            currentY += pieceHeight;
        }

        effectView = new DispersionEffectView(this.activity);
        ArrayList<Bitmap> piecesList = this.pieces;
        int left = bounds.left;
        int top = bounds.top;
        // The view gets the tiles, the grid shape and the crop's top-left corner inside the source
        // image.
        effectView.pieces = piecesList;
        effectView.pieceHeight = pieceHeight;
        effectView.pieceWidth = pieceWidth;
        effectView.columnCount = pieceCountX;
        effectView.rowCount = pieceCountY;
        effectView.offsetLeft = left;
        effectView.offsetTop = top;
        effectView.sourceBitmap = sourceBitmap;
        effectView.croppedBitmap = croppedScaled;
        // copy(..., true) returns mutable bitmaps, so sourceCanvas can draw on sourceCopy while
        // sourceBitmap and the crop stay unchanged.
        effectView.croppedCopy = croppedScaled.copy(Bitmap.Config.ARGB_8888, true);
        effectView.sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        effectView.sourceCanvas = new Canvas(effectView.sourceCopy);
        effectView.setupMatrix(this.transformMatrix);
        // Any earlier effect view is removed, so only the new one fills the container.
        this.container.removeAllViews();
        this.container.addView(effectView, this.containerParams);
        this.seekBar.setVisibility(View.VISIBLE);
        this.applyButton.setVisibility(View.VISIBLE);
        this.footer.setVisibility(View.VISIBLE);
        this.supportFooter.setVisibility(View.VISIBLE);
        this.supportFooter.bringToFront();
        // The label, the view and the seek bar all start at 25, so they agree; stretch mode gives
        // the bar a range of 0 to 100.
        this.countLabel.setText(String.valueOf(25));
        effectView.setTranslate(25);
        this.seekBar.setProgress(25);
        return this.rootView;
    }

    @Override
    public void onDetach() {
        // The effect view holds this same list object, so its tiles are emptied too.
        if (this.pieces != null) {
            this.pieces.clear();
            this.pieces = null;
        }
        this.rootView = null;
        super.onDetach();
    }

    @Override
    public void onClick(View buttonView) {
        // Each mode case restyles the buttons before currentMode changes, because
        // switchModeButtons uses the old mode to pick the icon for the button that loses the
        // highlight. The range is set before the progress, so a direction of 300 is not clipped by
        // an old maximum of 100.
        switch (buttonView.getId()) {
            case R.id.btnStretch:
                this.switchModeButtons(this.selectedButton, this.stretchButton, 1, this.currentMode);
                this.seekBar.setMax(100);
                this.selectModeWithClampedProgress(1, this.stretchDefault, R.string.button_text_stretch);
                break;
            case R.id.btnSize:
                this.switchModeButtons(this.selectedButton, this.sizeButton, 2, this.currentMode);
                this.seekBar.setMax(100);
                this.selectModeWithClampedProgress(2, this.sizeValue, R.string.button_text_size);
                break;

            case R.id.btnDirection:
                this.switchModeButtons(this.selectedButton, this.directionButton, 3, this.currentMode);
                this.seekBar.setMax(360);
                this.selectModeWithClampedProgress(3, this.directionValue, R.string.button_text_direction);
                break;
            case R.id.btnFade:
                this.switchModeButtons(this.selectedButton, this.fadeButton, 4, this.currentMode);
                this.seekBar.setMax(100);
                // Fade and blur use the unclamped variant, so 0 shows as 0.
                this.selectModeWithProgress(4, this.fadeValue, R.string.button_text_fade);
                break;

            case R.id.btnBlur:
                this.switchModeButtons(this.selectedButton, this.blurButton, 5, this.currentMode);
                this.seekBar.setMax(100);
                this.selectModeWithProgress(5, this.blurValue, R.string.button_text_blur);
                break;
            case R.id.button_cancel_action:
                // The crop fragment is looked up by tag and may be absent. If it is found, its
                // next button shows again and its progress indicator is hidden.
                FreeCropFragment freeCropFragment = (FreeCropFragment) getActivity().getSupportFragmentManager().findFragmentByTag("freeCropFragment");
                if (freeCropFragment != null) {
                    freeCropFragment.progressNext.setVisibility(View.INVISIBLE);
                    freeCropFragment.btnNext.setVisibility(View.VISIBLE);
                }

                if (this.callback != null) {
                    this.callback.onCancel();
                }
                break;
            case R.id.button_apply_action:
                if (this.effectView != null) {
                    // Renders at the source's full size. A fresh identity Matrix replaces
                    // drawMatrix and stays on the view afterwards, then the view draws into a new
                    // ARGB_8888 bitmap. callback must be set before apply is tapped.
                    Bitmap resultBitmap = Bitmap.createBitmap(this.effectView.sourceBitmap.getWidth(), this.effectView.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(resultBitmap);
                    this.effectView.drawMatrix = new Matrix();
                    this.effectView.draw(canvas);
                    this.callback.onApply(resultBitmap);
                }
                break;

        }
    }

    /**
     * Indices are 1-based mode numbers, so mode n uses icon n-1 and previousIndex must be 1 to 5.
     * The old button turns white with its plain icon, the target turns blue with its selected icon
     * and becomes selectedButton.
     */
    public final void switchModeButtons(Button currentButton, Button targetButton, int targetIndex, int previousIndex) {
        currentButton.setTextColor(this.getResources().getColor(R.color.white));
        targetButton.setTextColor(this.getResources().getColor(R.color.blue));
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, this.unselectedIcons[previousIndex - 1], 0, 0);
        targetButton.setCompoundDrawablesWithIntrinsicBounds(0, this.selectedIcons[targetIndex - 1], 0, 0);
        this.selectedButton = targetButton;
    }

    public final void updateCountLabel(int progress, boolean clampMinimum) {
        // Does nothing until onCreateView has found the label.
        if (this.countLabel != null) {
            String labelValue;
            if (clampMinimum && progress <= 0) {
                labelValue = "1";
            } else {
                labelValue = String.valueOf(progress);
            }

            this.countLabel.setText(labelValue);
        }
    }

    /**
     * onApply receives the rendered bitmap; onCancel reports that the user left without applying.
     */
    public interface DispersionCallback {
        void onApply(Bitmap bitmap);

        void onCancel();
    }
}
