/*
 * Border editor built on BorderMaskView. loadData creates the view from bitmap, fits it into the
 * screen height left after a 216dp reserve and EditActivity.adHeight, and adds it to rootView.
 * setupViews wires the outside/inside toggles, three seek bars and two colour buttons; the bars
 * and dialogs use listener classes built with this fragment. The toggles call borderView, which
 * exists only after loadData. Apply either hands the result to applyPhotoSticker when targetMode
 * is 12 or pushes it to history and pops the back stack.
 */
package com.drarerix.candy.selfie.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.eraser.BorderMaskView;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import editor.ui.BorderInnerListener;
import editor.ui.BorderOuterListener;
import editor.ui.BorderRadiusListener;
import editor.ui.BorderColorListener;
import editor.ui.BorderColorPickListener;
import editor.ui.BorderDialogClickListener;
import editor.ui.BorderDialogListener;
import editor.ui.BorderNoopListener;
import editor.ui.BorderSelectListener;

import sweet.candy.emoji.background.photo.editor.R;

import static com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER;

public class BorderFragment extends BaseFragment implements MvpView {


    /**
     * -1 for outside, the default, and -2 for inside, kept equal to the value last passed to
     * borderView.setMode.
     */
    public int borderMode = -1;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    /**
     * 12 sends the applied bitmap to applyPhotoSticker; any other value, including the default 0,
     * takes the history path.
     */
    public int targetMode;
    @BindView(R.id.skbOuter)
    public SeekBar skbOuter;
    @BindView(R.id.skbInner)
    public SeekBar skbInner;
    @BindView(R.id.skbRadius)
    public SeekBar skbRadius;
    @BindView(R.id.tvOuterCount)
    public TextView tvOuterCount;
    @BindView(R.id.btnOuterPick)
    public Button btnOuterPick;
    @BindView(R.id.btnInnerPick)
    public Button btnInnerPick;
    @BindView(R.id.tvInnerCount)
    public TextView tvInnerCount;
    @BindView(R.id.tvRadiusCount)
    public TextView tvRadiusCount;
    /**
     * Host activity captured in onCreate.
     */
    public androidx.fragment.app.FragmentActivity hostActivity3;
    /**
     * Created in loadData; null before then.
     */
    public BorderMaskView borderView;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonApply)
    public ImageButton buttonApply;

    @BindView(R.id.buttonOutside)
    public LinearLayout buttonOutside;
    @BindView(R.id.buttonInside)
    public LinearLayout buttonInside;
    /**
     * Source image; loadData builds borderView from it and fits the view to its size.
     */
    public Bitmap bitmap;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.tvOuter)
    public TextView tvOuter;
    @BindView(R.id.tvInner)
    public TextView tvInner;
    @BindView(R.id.tvRadius)
    public TextView tvRadius;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_border;
    }

    /**
     * Outer colour dialog, starting at opaque red (0xffff0000), with a flower wheel at density 12;
     * live selection, OK and Cancel each go to a helper listener that holds this fragment.
     */
    public void pickOuterColor(View v) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getActivity()).setTitle("Choose color");
        builder.initialColor(0xffff0000);
        ColorPickerDialogBuilder wheelBuilder = builder.wheelType(FLOWER);
        wheelBuilder.density(12);
        wheelBuilder.setOnColorSelectedListener(new BorderSelectListener(this))
                .setPositiveButton("ok", new BorderColorPickListener(this))
                .setNegativeButton("cancel", new BorderDialogListener(this))
                .build()
                .show();
    }

    /**
     * Inner colour dialog, the same as the outer one but starting at white and using its own set
     * of helper listeners.
     */
    public void pickInnerColor(View v) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getActivity()).setTitle("Choose color");
        builder.initialColor(Color.WHITE);
        ColorPickerDialogBuilder wheelBuilder = builder.wheelType(FLOWER);
        wheelBuilder.density(12);
        wheelBuilder.setOnColorSelectedListener(new BorderNoopListener(this))
                .setPositiveButton("ok", new BorderColorListener(this))
                .setNegativeButton("cancel", new BorderDialogClickListener(this))
                .build()
                .show();
    }

    @Override
    public void findViews() {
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
        // Marks outside as selected at start, matching the default borderMode of -1.
        buttonOutside.setSelected(true);
        buttonOutside.setOnClickListener(v -> {
            borderMode = -1;
            borderView.setMode(-1);
            tvRadius.setText("Radius");
            buttonOutside.setSelected(true);
            buttonInside.setSelected(false);
        });
        // Inside mode reuses the third slider under the label "Opacity".
        buttonInside.setOnClickListener(v -> {
            borderMode = -2;
            borderView.setMode(-2);
            tvRadius.setText("Opacity");
            buttonOutside.setSelected(false);
            buttonInside.setSelected(true);
        });
        btnOuterPick.setOnClickListener(this::pickOuterColor);
        btnInnerPick.setOnClickListener(this::pickInnerColor);
        skbOuter.setOnSeekBarChangeListener(new BorderOuterListener(this));
        skbInner.setOnSeekBarChangeListener(new BorderInnerListener(this));
        skbRadius.setOnSeekBarChangeListener(new BorderRadiusListener(this));
    }


    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonApply:
                // Both branches read borderView.getBitmapFinal only after the AppUtil.isEditorHost
                // check, and the cast relies on the host being an EditActivity.
                if (targetMode == 12) {
                    // AppUtil.isEditorHost gates saving; when it fails, only a toast is shown and the fragment
                    // stays open.
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).applyPhotoSticker(borderView.getBitmapFinal(), this);
                    } else
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // The history path also pops the back stack; the sticker path leaves closing
                    // to applyPhotoSticker, which receives this fragment.
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).pushBitmapToHistory(borderView.getBitmapFinal());
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonCancel:
                // Cancel closes without saving anything.
                removeFragmentAndReset();
                break;
        }
    }

    @Override
    public void loadData() {
        borderView = new BorderMaskView(getActivity(), bitmap);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 216dp reserved for the controls, e.g. 648px at density 3.0; with screenHeight 2340 and
        // adHeight 150 the fit height is 2340 - 648 - 150 = 1542.
        float adsHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216, getResources().getDisplayMetrics());

        // Scales and centres the bitmap inside a box of screen width by the remaining height.
        Matrix matrixRoot = AppUtil.fitCenterMatrix(bitmap,
                screenWidth, (int) (screenHeight - adsHeight - EditActivity.adHeight));
        borderView.setMatrixRoot(matrixRoot);
        // The view is added only after its matrix is set, so it appears already fitted.
        rootView.addView(borderView);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (this.getArguments() != null) {
            String param1 = this.getArguments().getString("param1");
            String param2 = this.getArguments().getString("param2");
        }
        // Stored at creation; getActivity can return null once the fragment is detached.
        hostActivity3 = getActivity();
    }
}
