/*
 * Shows a tilt-shift blur editor over a photo inside an EditActivity and lets the user change the
 * blur strength, switch between linear and radial modes and toggle a preview before applying.
 * setupViews scales sourceBitmap to fit the screen width and the height left after a fixed dp
 * amount and the activity's ad height are subtracted. It then builds a TiltShiftView from the
 * scaled bitmap and places it in the container with centering margins. The seek bar re-blurs
 * through the view's blurBitmap, btnDemo swaps the view's two bitmaps, and Done hands
 * getBitmapResult to the activity's history. sourceBitmap must be set before setupViews runs, and
 * the host must be an EditActivity.
 */
package com.drarerix.candy.selfie.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import f.b.a.a.SharedHelpers;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.editor.core.ui.widget.TiltShiftView;
import app.ui.seekbar.SeekBarProgressListener;

import sweet.candy.emoji.background.photo.editor.R;

public class TiltShiftFragment extends BaseFragment implements MvpView {
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.btnDemo)
    public ImageButton btnDemo;
    @BindView(R.id.btnLinear)
    public ImageView btnLinear;
    @BindView(R.id.txtLinear)
    public TextView txtLinear;
    @BindView(R.id.txtRadial)
    public TextView txtRadial;
    @BindView(R.id.btnRadial)
    public ImageView btnRadial;
    @BindView(R.id.container)
    public LinearLayout layout;
    @BindView(R.id.sbBlur)
    public SeekBar sbBlur;
    @BindView(R.id.tvAmount)
    public TextView tvAmount;
    /**
     * Created in setupViews and not bound by ButterKnife, so it is null before then. The seek bar
     * listener, toggleDemo and onViewClicked all work on it.
     */
    public TiltShiftView editorView;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    /**
     * Input photo. setupViews replaces it with a copy scaled to the display area, and the layout
     * margins are computed from that scaled size.
     */
    public Bitmap sourceBitmap;
    /**
     * Screen height in pixels minus 206 dp and the activity's adHeight. It is set only when
     * sourceBitmap is non-null.
     */
    public float availableHeight;
    public int screenHeight;
    public int screenWidth;
    /**
     * Subtracted from the free vertical space before it is halved into the top margin. With 0, the
     * bitmap sits centered within availableHeight.
     */
    public int topOffset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_titl_shift;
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
    public void loadData() {
    }

    @Override
    public void setupViews() {
        // These are the full display dimensions in pixels, taken from the resources' display
        // metrics.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        if (sourceBitmap != null) {
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            availableHeight = screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 206, getResources().getDisplayMetrics());
            // The cast requires the host to be an EditActivity; any other activity throws
            // ClassCastException here.
            availableHeight -= (((EditActivity) getActivity())).adHeight;

            // ratio is the display area's width over its height, and bmpRatio is the same measure
            // for the bitmap. The branch below compares them.
            float ratio = screenWidth / availableHeight;
            float bmpRatio = (float) width / height;
            float scaledWidth = screenWidth;
            float scaledHeight = availableHeight;
            // Fit the bitmap either to the screen width or to the available height
            if (ratio < 1 ? (width > height || !(ratio > bmpRatio)) : (width > height && !(ratio > bmpRatio))) {
                // Example: a 1080-wide area that is 1200 high gives ratio 0.9. A 2000x1000 bitmap
                // (bmpRatio 2) is wider than tall, so it fits the width and becomes 1080 x 540.
                scaledHeight = scaledWidth / bmpRatio;
            } else {
                // Example: the same area with a 1000x2000 bitmap (bmpRatio 0.5). Here ratio 0.9
                // exceeds 0.5 and the bitmap is taller than wide, so it fits the height and
                // becomes 600 x 1200.
                scaledWidth = scaledHeight * bmpRatio;
            }
            // The int casts truncate toward zero, so the result can be a pixel short. The false
            // argument turns off bilinear filtering.
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) scaledWidth, (int) scaledHeight, false);
        }
        // Marks the linear button as selected when the editor opens.
        btnLinear.setSelected(true);

        editorView = new TiltShiftView(getContext(), sourceBitmap);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin centers the bitmap horizontally, and the top margin is half the leftover
        // height. Example: width 1080 on a 1080 screen gives 0; height 540 in 1200 with topOffset
        // 0 gives (1200-540-0)/2 = 330.
        params.setMargins((screenWidth - sourceBitmap.getWidth()) / 2,
                (int) ((availableHeight - sourceBitmap.getHeight() - topOffset) / 2.0f), 0, 0);
        layout.addView(editorView, params);

        // The label and the progress both start at 40. The listener is attached only afterwards,
        // so this setProgress triggers no blur.
        tvAmount.setText("40");
        sbBlur.setProgress(40);

        sbBlur.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int radius;
                // Only changes made by the user re-blur; changes made in code are ignored.
                if (fromUser) {
                    TiltShiftView view = editorView;
                    // The progress goes through SharedHelpers.mapProgress with 25, 100 and 0 to
                    // give the blur radius, which is stored on the view before blurring.
                    radius = (int) SharedHelpers.mapProgress(progress, 25.0F,
                            100.0F, 0.0F);
                    view.blurRadius = radius;
                    // Outside demo mode, bitmap is blurred into midBmp. In demo mode, midBmp is
                    // blurred into bitmap, because toggleDemo has swapped which field holds which
                    // image.
                    if (!view.demoMode) {
                        view.midBmp = view.blurBitmap(view.bitmap, view.blurHelper, radius);
                    } else {
                        view.bitmap = view.blurBitmap(view.midBmp, view.blurHelper, radius);
                    }
                    view.invalidate();
                    SharedHelpers.showNumber(progress, "", tvAmount);
                }
            }
        });

        // btnDemo is wired here rather than through @OnClick, so its clicks go through a plain
        // listener without debouncing.
        btnDemo.setOnClickListener(this::toggleDemo);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            String param1 = this.getArguments().getString("param1");
            String param2 = this.getArguments().getString("param2");
        }
    }

    /**
     * Both bitmaps are copied before they are swapped. demoMode must flip together with the swap,
     * because the seek bar listener chooses its source and destination fields from that flag.
     */
    public void toggleDemo(View view) {
        // Swap copies of the two preview bitmaps and flip demo mode
        Bitmap idol = Bitmap.createBitmap(editorView.midBmp);
        Bitmap bitmap = Bitmap.createBitmap(editorView.bitmap);
        editorView.bitmap = idol;
        editorView.midBmp = bitmap;
        editorView.demoMode = !editorView.demoMode;
        editorView.invalidate();
    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.btnLinear, R.id.btnRadial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragmentAndReset();
                break;
            case R.id.buttonDone:
                // Done applies the result only when AppUtil accepts the host activity: the final
                // bitmap is pushed onto EditActivity's history and the back stack is popped.
                // Otherwise a toast is shown and the editor stays open.
                if (AppUtil.isEditorHost(getActivity())) {
                    ((EditActivity) getActivity())
                            .pushBitmapToHistory(editorView.getBitmapResult());
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!"
                            , Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnLinear:
                btnLinear.setSelected(true);
                btnRadial.setSelected(false);
                // The selected label gets the editor highlight color and the other label goes back
                // to white.
                txtLinear.setTextColor(getResources().getColor(R.color.editor_selected_item));
                txtRadial.setTextColor(getResources().getColor(R.color.white));
                // The linear button passes -1 to setMode and the radial button passes -2.
                editorView.setMode(-1);
                break;
            case R.id.btnRadial:
                btnRadial.setSelected(true);
                btnLinear.setSelected(false);
                txtLinear.setTextColor(getResources().getColor(R.color.white));
                txtRadial.setTextColor(getResources().getColor(R.color.editor_selected_item));
                editorView.setMode(-2);
                break;
            default:
        }
    }
}
