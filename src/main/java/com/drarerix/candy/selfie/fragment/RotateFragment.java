/*
 * Lets the user rotate a bitmap by 90 degrees in either direction or mirror it on either axis,
 * previewing it in imageRoot, and then hand it to the editor. Each button loads a fresh
 * single-step transform into rotateMatrix, and applyRotation bakes it into a new sourceBitmap, so
 * steps accumulate in the pixels rather than in the matrix. Done passes the bitmap to
 * applyPhotoSticker when mode is 11; in any other mode it pushes the bitmap to history and pops
 * the back stack. sourceBitmap must be set before setupViews and before any button click.
 */
package com.drarerix.candy.selfie.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;

import sweet.candy.emoji.background.photo.editor.R;

public class RotateFragment extends BaseFragment implements MvpView {
    public Bitmap sourceBitmap;
    public Matrix rotateMatrix;
    /**
     * Chooses what Done does; only the value 11 is treated specially.
     */
    public int mode;
    public androidx.fragment.app.FragmentActivity activity;

    @BindView(R.id.btnLeft)
    public View btnLeft;
    @BindView(R.id.btnRight)
    public View btnRight;
    @BindView(R.id.btnHorizontal)
    public View btnHorizontal;
    @BindView(R.id.btnVertical)
    public View btnVertical;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.imageRoot)
    public ImageView imageRoot;

    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.layout)
    public LinearLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getArguments().getString("path");
        }
        this.activity = getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rotate;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupViews() {
        // rotateMatrix is created here, so the transform buttons depend on setupViews having run
        // first.
        this.rotateMatrix = new Matrix();
        if (this.imageRoot != null) {
            this.imageRoot.setImageBitmap(this.sourceBitmap);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                // reset() drops the previous step, because that step is already in sourceBitmap
                // and applying it again would repeat it. Pivoting on the centre keeps the turn in
                // place; for example, two Left clicks give a 180 degree turn in total.
                this.rotateMatrix.reset();
                this.rotateMatrix.postRotate(-90.0f, ((float) RotateFragment.this.sourceBitmap.getWidth()) / 2.0f, ((float) RotateFragment.this.sourceBitmap.getHeight()) / 2.0f);
                applyRotation();
                break;
            case R.id.btnRight:
                this.rotateMatrix.reset();
                this.rotateMatrix.postRotate(90.0f, ((float) RotateFragment.this.sourceBitmap.getWidth()) / 2.0f, ((float) RotateFragment.this.sourceBitmap.getHeight()) / 2.0f);
                applyRotation();
                break;
            case R.id.btnHorizontal:
                this.rotateMatrix.reset();
                // A scale of -1 on x mirrors left to right about the centre; the vertical case
                // below uses -1 on y instead.
                this.rotateMatrix.postScale(-1.0f, (float) 1, ((float) RotateFragment.this.sourceBitmap.getWidth()) / 2.0f, ((float) RotateFragment.this.sourceBitmap.getHeight()) / 2.0f);
                applyRotation();
                break;
            case R.id.btnVertical:
                this.rotateMatrix.reset();
                this.rotateMatrix.postScale((float) 1, -1.0f, ((float) RotateFragment.this.sourceBitmap.getWidth()) / 2.0f, ((float) RotateFragment.this.sourceBitmap.getHeight()) / 2.0f);
                applyRotation();
                break;
            case R.id.buttonCancel:
                removeFragmentAndReset();
                break;
            case R.id.buttonDone:
                // In mode 11 the bitmap goes to applyPhotoSticker together with this fragment, and
                // the method returns without popping the back stack. Other modes push the bitmap
                // to history and pop.
                if (mode == 11) {
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).applyPhotoSticker(RotateFragment.this.sourceBitmap, RotateFragment.this);
                        return;
                    }
                } else if (AppUtil.isEditorHost(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmapToHistory(sourceBitmap);
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                // This toast is reached only when AppUtil.isEditorHost fails for either mode.
                Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    public final void applyRotation() {
        // Bitmap.createBitmap sizes the result to the transformed bounds, so a 90 degree turn of a
        // 400x300 bitmap yields 300x400, and filter true smooths the resampling. The field is
        // replaced, so only the newest result is kept here.
        this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.rotateMatrix, true);
        this.imageRoot.setImageBitmap(this.sourceBitmap);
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
