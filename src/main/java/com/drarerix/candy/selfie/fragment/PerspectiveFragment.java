/*
 * Hosts the perspective tool: it shows the photo in a PerspectiveBlurView sized to the screen,
 * lets the user pick a horizontal or vertical axis, and sends wheel scrolling to a
 * PerspectiveWheelListener. onViewClicked switches axes by restoring the chosen axis's stored
 * degree to the label and the wheel. Done pushes the view's bitmap to the EditActivity history and
 * pops the back stack. originalBitmap must be set before setupViews runs.
 */
package com.drarerix.candy.selfie.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.widget.HorizontalProgressWheelView;

import d.v.AppUtil;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import editor.ui.PerspectiveWheelListener;
import app.eraser.PerspectiveBlurView;

import sweet.candy.emoji.background.photo.editor.R;

public class PerspectiveFragment extends  BaseFragment implements MvpView {
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.buttonCancel)
    public View buttonCancel;
    @BindView(R.id.buttonDone)
    public View buttonDone;
    @BindView(R.id.btnHorizontal)
    public Button btnHorizontal;
    @BindView(R.id.btnVertical)
    public Button btnVertical;
    @BindView(R.id.progress_degree)
    public HorizontalProgressWheelView horizontalProgressWheelView;
    public PerspectiveBlurView perspectiveView;
    public Bitmap originalBitmap;
    /**
     * topOffset is subtracted from the fit height; it stays 0 unless something outside this class
     * sets it.
     */
    public int topOffset = 0;
    public int screenHeight;
    public int screenWidth;
    /**
     * Per-axis degrees that are restored when that axis is selected; this class only reads them.
     */
    public float horizontalDegree = 0;
    public float verticalDegree = 0;

    @BindView(R.id.textDegree)
    public Button resetDegree;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    @Override
    public void setupViews() {
        // Horizontal starts selected, matching the 0 ° label set below.
        btnHorizontal.setSelected(true);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        resetDegree.setText("0 \u00b0");
        perspectiveView = new PerspectiveBlurView(getContext(), originalBitmap);
        Bitmap bitmap = originalBitmap;
        // The fit height is the screen height minus 100 dp minus topOffset. For example, 1920 px
        // at density 3.0 gives 1920 - 300 - 0 = 1620.
        perspectiveView.setMatrixSetUp(AppUtil.fitCenterMatrix(bitmap, screenWidth, (int) (((float) screenHeight) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 100, getResources().getDisplayMetrics()) - ((float) this.topOffset))));
        rootView.addView(perspectiveView);

        // The wheel's scroll events go to a listener that is given this fragment.
        horizontalProgressWheelView.setScrollingListener(new PerspectiveWheelListener(this));
        buttonDone.setOnClickListener(view -> {
            // The cast to EditActivity runs only after AppUtil.isEditorHost accepts the activity;
            // otherwise a toast is shown and the fragment stays open.
            if (AppUtil.isEditorHost(getActivity())) {
                ((EditActivity) getActivity()).pushBitmapToHistory(perspectiveView.getBitmap());
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perspective;
    }

    @Override
    public void loadData() {

    }

    @OnClick
    public void onViewClicked(View view) {
        // Each axis case updates the label, the selection state, the view mode (-1 for horizontal,
        // -2 for vertical), the wheel position and the text colours together so they agree. The
        // label truncates the stored degree, so 12.7 shows as "12 °".
        switch (view.getId()){
            case R.id.btnHorizontal:
                resetDegree.setText(((int) horizontalDegree) + " \u00b0");
                btnHorizontal.setSelected(true);
                btnVertical.setSelected(false);
                perspectiveView.setMode(-1);
                horizontalProgressWheelView.setDistance(horizontalDegree);
                btnHorizontal.setTextColor(getResources().getColor(R.color.editor_selected_item));
                btnVertical.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.btnVertical:
                resetDegree.setText(((int) verticalDegree) + " \u00b0");
                btnVertical.setSelected(true);
                btnHorizontal.setSelected(false);
                perspectiveView.setMode(-2);
                horizontalProgressWheelView.setDistance(verticalDegree);
                btnVertical.setTextColor(getResources().getColor(R.color.editor_selected_item));
                btnHorizontal.setTextColor(getResources().getColor(R.color.white));
                break;
            // Cancel goes through removeFragmentAndReset, whereas Done pops the back stack.
            case R.id.buttonCancel:
                removeFragmentAndReset();
                break;
        }
    }

    @Override
    public void findViews() {

    }

    /**
     * Returns null because this fragment works without a presenter; createView likewise returns
     * null.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }
}
