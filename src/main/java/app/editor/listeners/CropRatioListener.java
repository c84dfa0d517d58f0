package app.editor.listeners;

import com.drarerix.candy.selfie.activity.CropActivity;

import app.adapter.RatioAdapter2;
import app.selfie.presenter.BitmapPresenter;

public class CropRatioListener implements RatioAdapter2.RatioListener {
    public final CropActivity activity;

    public CropRatioListener(CropActivity activity) {
        this.activity = activity;
    }

    /**
     * Assumes the presenter's model is a CropActivity. The old row is redrawn before the index
     * moves, so both the old and the new rows refresh.
     */
    @Override
    public void onRatioSelected(int position) {
        BitmapPresenter presenter = activity.presenter;
        RatioAdapter2 adapter = ((CropActivity) presenter.model).ratioAdapter;
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(position);
        CropActivity cropActivity = (CropActivity) presenter.model;
        float ratio = cropActivity.ratioAdapter.ratios[position];
        // a ratio of 0 means a free crop
        if (ratio == 0.0F) {
            cropActivity.setFreeAspectRatio();
        } else {
            // Both the overlay and the image view take the same ratio before the shared refresh,
            // so they stay in step.
            cropActivity.overlayView.setTargetAspectRatio(ratio);
            cropActivity.cropImageView.setTargetAspectRatio(ratio);
            cropActivity.updateAspectRatio();
            cropActivity.refreshViews();
        }
    }
}
