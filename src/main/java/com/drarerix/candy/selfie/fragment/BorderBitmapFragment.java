/*
 * Builds a stroke-and-colour editing screen around a ShadowView made from the bitmap field.
 * setupViews creates the view, then waits for llBottom's first layout pass before sizing it to the
 * space between the toolbar and the bottom panel and adding it to rootImage. Stroke width follows
 * seekBarHardness progress divided by 2.5. Fill colour comes from a horizontal list of preset
 * colours or from a colour-wheel dialog. onViewClicked, reached through the generated binding,
 * either closes the fragment or, when AppUtil.isEditorHost passes, trims the final bitmap, pushes
 * it to EditActivity's history and pops the back stack.
 */
package com.drarerix.candy.selfie.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.adapter.ColorCalloutAdapter;
import app.eraser.ShadowView;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.NamedString;

import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

import static com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER;

public class BorderBitmapFragment extends BaseFragment {
    @BindView(R.id.llBottom)
    public RelativeLayout llBottom;
    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;
    @BindView(R.id.seekBarHardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.seekBarHardness1)
    public SeekBar seekBarHardness1;
    @BindView(R.id.seekBarHardness2)
    public SeekBar seekBarHardness2;
    @BindView(R.id.textHardness)
    public TextView textHardness;
    @BindView(R.id.textHardness1)
    public TextView textHardness1;
    @BindView(R.id.textHardness2)
    public TextView textHardness2;
    /**
     * Display size in pixels, read in setupViews and used by the layout listener to size
     * borderView.
     */
    public int screenWidth, screenHeight;
    /**
     * Null until setupViews runs, which is why applyColor and the colour dialog's OK handler check
     * it first; it joins rootImage only once the first layout pass has finished.
     */
    public ShadowView borderView;
    /**
     * Source image handed to the ShadowView constructor in setupViews, so whatever it holds at
     * that moment is what the view receives; BitmapTask also reads its size.
     */
    public Bitmap bitmap;
    @BindView(R.id.btnPickerColor)
    public ImageButton btnPickerColor;
    @BindView(R.id.reColor)
    public RecyclerView reColor;

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void findViews() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_border_bitmap;
    }

    /**
     * Order matters: borderView and the screen size must exist before the layout listener fires,
     * since that listener sizes the view and adds it.
     */
    @Override
    public void setupViews() {
        // Only the first bar gets the accent tint.
        AppUtil.tintSeekBarAccent(getActivity(), seekBarHardness);

        // Only this bar changes the stroke; the two bars below get listeners whose callbacks do
        // nothing.
        seekBarHardness.setOnSeekBarChangeListener(progressListener);
        seekBarHardness1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekBarHardness2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        borderView = new ShadowView(getActivity(), bitmap);
        // Full display size, including areas the toolbar and bottom panel cover; the layout
        // listener subtracts those.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        BitmapTask bitmapTask = new BitmapTask();
        // Before the first layout pass llBottom's height may still be zero, so sizing is deferred
        // until the tree has been measured.
        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the sizing and addView run once; before Jelly
                // Bean only the older method name exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    llBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Reserves 10dp plus extraOffset below the view, e.g. 30px at density 3.0 with
                // extraOffset 0. With screenHeight 1920, llBottom 400 and toolbar 168, the height
                // set below is 1920 - 400 - 30 - 168 = 1322.
                float adsSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                float adsHeight = adsSize + extraOffset;
                float toolbarHeight = getResources().getDimension(R.dimen.height_toolbar);
                // Fit the view between the toolbar and the bottom panel
                borderView.setHeightScreen((int) (screenHeight - llBottom.getHeight() - adsHeight - toolbarHeight));
                borderView.setWidthScreen(screenWidth);
                // Added only after both screen dimensions are set, so the view has its bounds
                // before it appears.
                rootImage.addView(borderView);
                // Same formula as progressListener: 35 / 2.5 = 14. setProgress is not a user
                // change, so the listener skips it and the label is set here instead.
                borderView.setStrokeWidth(defaultProgress / 2.5f);
                seekBarHardness.setProgress(defaultProgress);
                textHardness.setText(String.valueOf(defaultProgress));
            }
        });
        btnPickerColor.setOnClickListener(v -> openColorPicker());
        // One entry per colour string in the resource array; only the first starts selected (i ==
        // 0).
        ArrayList<NamedString> listColor = new ArrayList<>();
        for (int i = 0; i < getResources().getStringArray(R.array.list_colors).length; ++i)
            listColor.add(new NamedString(getResources().getStringArray(R.array.list_colors)[i], i == 0));
        ColorCalloutAdapter colorAdapter = new ColorCalloutAdapter(listColor);
        // A tap on a row applies that colour and moves the selection mark to it.
        colorAdapter.listener = position -> applyColor(listColor, colorAdapter, position);
        LinearLayoutManager llmSearch = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        reColor.setLayoutManager(llmSearch);
        reColor.setAdapter(colorAdapter);
    }

    /**
     * Parses the chosen string with Color.parseColor, which throws IllegalArgumentException for
     * text it cannot read. Nothing happens, not even a selection change, while borderView is null.
     */
    public void applyColor(ArrayList<NamedString> listColor, ColorCalloutAdapter colorAdapter, int position) {
        if (borderView != null) {
            String color = listColor.get(position).value;
            borderView.setColorFill(Color.parseColor(color));
            colorAdapter.setSelected(position);
        }

    }

    /**
     * Extra pixels added to the 10dp reserve below the view; it must be set before the first
     * layout pass to have any effect.
     */
    public int extraOffset = 0;
    /**
     * Starting seek bar value, giving a stroke of 35 / 2.5 = 14 once layout finishes.
     */
    public int defaultProgress = 35;
    /**
     * Reacts only to drags (fromUser), so programmatic setProgress calls leave the stroke alone;
     * e.g. progress 50 gives a stroke of 20.0 and the label "50".
     */
    public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                borderView.setStrokeWidth(progress / 2.5f);
                textHardness.setText(String.valueOf(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Records when a drag on seekBarHardness begins, in epoch milliseconds.
            touchStartTime = System.currentTimeMillis();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
        }
    };
    public long touchStartTime;

    /**
     * The generated binding routes btnCancelCrop1 and btnNext here; other ids fall through.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancelCrop1:
                removeFragmentAndReset();
                break;
            case R.id.btnNext:
                if (AppUtil.isEditorHost(getActivity())) {
                    // Transparent margins are trimmed from the view's output before it is stored.
                    // The cast below relies on the host being an EditActivity.
                    Bitmap bitmapResult = AppUtil.trimTransparent(borderView.getFinalBitmap());
                    EditActivity currentActivity = (EditActivity) getActivity();
                    currentActivity.pushBitmapToHistory(bitmapResult);
                    // Returns to the previous screen once the result is in history.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Opens a flower-style wheel starting at white with density 12. Live selection changes are
     * ignored; only OK applies the colour, and Cancel leaves it as it was.
     */
    public final void openColorPicker() {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext()).setTitle("Color Picker");
        builder.initialColor(Color.WHITE);
        ColorPickerDialogBuilder wheelBuilder = builder.wheelType(FLOWER);
        wheelBuilder.density(12);
        wheelBuilder.setOnColorSelectedListener(color -> {
        }).setPositiveButton("OK", (dialog, color, allColors) -> {
            if (borderView != null)
                borderView.setColorFill(color);
        }).setNegativeButton("Cancel", (dialog, which) -> {
        }).build().show();
    }

    /**
     * Background task meant to supply a bitmap to borderView through the result callback
     * onPostExecute.
     */
    public class BitmapTask extends app.tasks.AsyncTaskBase<Integer, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Integer[] objects) {

            // Rectangle spanning the whole bitmap in its own pixels, e.g. (0,0) to (1080,1440) for
            // a 1080×1440 image.
            RectF rectF = new RectF();
            rectF.left = 0;
            rectF.top = 0;
            rectF.bottom = bitmap.getHeight();
            rectF.right = bitmap.getWidth();
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Hands the task's result to borderView on the main thread.
            borderView.setBitmap(bitmap);
        }
    }
}
