/*
 * Builds a frame picker and applies the chosen frame to a photo. setupViews lists and sorts the
 * asset frames into SortableItems and shows them in a horizontal list. It hands each tap and its
 * position to FrameAssetLoader; the loader and FrameHierarchyListener both receive this fragment.
 * applyFrame composes sourceBitmap, a mask and a frame into resultBitmap and shows it, and
 * showFramePicker returns the screen to the list. sourceBitmap must be set before setupViews runs;
 * Done sends resultBitmap, or sourceBitmap when nothing was composed, to EditActivity's history.
 */
package com.drarerix.candy.selfie.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import app.adapter.FrameAdapter;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.SortableItem;
import editor.ui.FrameAssetLoader;
import editor.ui.FrameHierarchyListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Frame tool: lists the frames in assets/frame; a picked frame is drawn over sourceBitmap, which
 * shows through the frame's mask; Done pushes the framed image.
 */
public class FrameFragment extends BaseFragment implements MvpView {
    /**
     * Asset folder of the frame images; each item's label is its asset path.
     */
    public static final String FRAME_FOLDER = "frame";

    /**
     * Photo being framed; it is never changed here, so every frame is composed from the same
     * original.
     */
    public Bitmap sourceBitmap;
    /**
     * Last composed image; null until applyFrame runs, and the same object as sourceBitmap after a
     * call with no frame.
     */
    public Bitmap resultBitmap;
    /**
     * Taken from getActivity in onCreate; setupViews and showFramePicker read assets and colours
     * through it.
     */
    public Context context;
    /**
     * A list index equals its adapter position, since items are added in sorted order with their
     * index.
     */
    public List<SortableItem> frames;
    public FrameAdapter frameAdapter;
    public FrameAssetLoader frameLoader;

    public View imbChooseFrame, transparentFrame, frameCategory, mViewPager, contentView, mHeader, mDivider, mBtnOk;
    public ImageView mViewImage;
    public TextView mTitle;
    public ImageView btnCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }
        context = getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    public void findViews() {
        imbChooseFrame = rootView.findViewById(R.id.imbChooseFrame);
        transparentFrame = rootView.findViewById(R.id.transparentFrame);
        frameCategory = rootView.findViewById(R.id.frameCategory);
        mViewPager = rootView.findViewById(R.id.mViewPager);
        contentView = rootView.findViewById(R.id.contentView);
        mHeader = rootView.findViewById(R.id.mHeader);
        mDivider = rootView.findViewById(R.id.mDivider);
        mBtnOk = rootView.findViewById(R.id.mBtnOk);
        mViewImage = rootView.findViewById(R.id.mViewImage);
        mTitle = rootView.findViewById(R.id.mTitle);
        btnCancel = rootView.findViewById(R.id.btnCancel);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void setupViews() {
        frames = new ArrayList<>();
        try {
            // If listing the folder throws, the catch leaves the list empty and the picker shows
            // no frames.
            String[] names = context.getAssets().list(FRAME_FOLDER);
            Arrays.sort(names);
            // Sorting first makes each item's index follow the file names, e.g. names b.png and
            // a.png become item 0 "frame/a.png" and item 1 "frame/b.png".
            for (int i = 0; i < names.length; i++) {
                frames.add(new SortableItem(i, FRAME_FOLDER + "/" + names[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameLoader = new FrameAssetLoader(this);
        frameAdapter = new FrameAdapter(frames);
        // Positions match list indices, so frames.get stays in range while the list is unchanged;
        // the loader gets both the item and its position.
        frameAdapter.listener = position -> frameLoader.onStickerClick(frames.get(position), position);
        // The layout's mViewPager view must be a RecyclerView, or this cast throws
        // ClassCastException.
        RecyclerView frameList = (RecyclerView) mViewPager;
        frameList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        frameList.setAdapter(frameAdapter);
        ((FrameLayout) transparentFrame).setOnHierarchyChangeListener(new FrameHierarchyListener(this));

        // sourceBitmap is shown as is until a frame is applied; if it was not set by this point
        // the preview stays empty.
        mViewImage.setImageBitmap(sourceBitmap);
        imbChooseFrame.setOnClickListener(v -> showFramePicker());
        btnCancel.setOnClickListener(v -> showDiscardDialog());
        mBtnOk.setOnClickListener(v -> {
            // Outside the editor host nothing is pushed and the screen stays open; inside, the
            // activity is cast to EditActivity.
            if (AppUtil.isEditorHost(getActivity())) {
                ((EditActivity) getActivity()).pushBitmapToHistory(resultBitmap != null ? resultBitmap : sourceBitmap);
                // The result is pushed before the back stack pops, so it is in the history by the
                // time this tool closes.
                getActivity().getSupportFragmentManager().popBackStack();
            } else
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void loadData() {
    }

    /**
     * Back from the preview to the frame list, the reverse of FrameAssetLoader's switch.
     */
    public void showFramePicker() {
        // Hiding the choose button here and mBtnOk below keeps Done out of reach while the list is
        // open.
        imbChooseFrame.setVisibility(View.GONE);
        transparentFrame.setVisibility(View.GONE);
        frameCategory.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        mHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        mDivider.setVisibility(View.VISIBLE);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        btnCancel.clearColorFilter();
        mBtnOk.setVisibility(View.GONE);
    }

    /**
     * Draws the frame over sourceBitmap: the photo keeps only the pixels under the mask, then the
     * frame is stretched over it. Without a frame the result is the photo itself.
     */
    public void applyFrame(int position, Bitmap frame, Bitmap mask) {
        // The adapter's selection moves even when frame is null.
        frameAdapter.setSelectedPosition(position);
        if (frame == null) {
            // No copy is made: resultBitmap and sourceBitmap are then the same object.
            resultBitmap = sourceBitmap;
        } else {
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            // Mask and frame are both stretched to these bounds, e.g. a 600x800 frame over a
            // 1200x1600 photo is drawn at twice its size.
            RectF bounds = new RectF(0, 0, width, height);
            // A fresh ARGB_8888 bitmap per call keeps an alpha channel, which the mask step needs
            // to cut pixels away.
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            // With DST_IN the photo already on the canvas survives only where the mask is opaque,
            // its alpha multiplied by the mask's: a mask pixel of alpha 128 leaves about half of
            // an opaque photo pixel.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, bounds, paint);
            // Clearing the mode draws the frame with normal source-over blending on top of the cut
            // photo; left set, the frame would cut the photo again instead of covering it.
            paint.setXfermode(null);
            canvas.drawBitmap(frame, null, bounds, paint);
        }
        mViewImage.setImageBitmap(resultBitmap);
    }

    /**
     * The matrix the preview draws the framed image with.
     */
    public Matrix getFrameMatrix() {
        // A copy, so callers can change the returned matrix without moving the preview's image.
        return new Matrix(mViewImage.getImageMatrix());
    }
}
